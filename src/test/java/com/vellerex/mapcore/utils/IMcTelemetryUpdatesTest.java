/*
 * Tests IMcTelemetryUpdates with a simulated rotation vector sensor. Events turn into yaw, pitch
 * and roll in degrees and reach a listener only between onResume and onPause. After a Create
 * without a listener, they reach the native callback instead.
 */
package com.vellerex.mapcore.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vellerex.mapcore.stubs.ShadowMcNative;

@RunWith(RobolectricTestRunner.class)
public class IMcTelemetryUpdatesTest {
	// Rotation vectors (x, y, z, w) of a device held upright: facing east, and facing north with
	// its top tilted back by 30 degrees.
	static final float[] UPRIGHT_EAST = { 0.5f, -0.5f, -0.5f, 0.5f };
	/**
	 * 0.5 and 0.8660254 are the sine and cosine of 30 degrees, so this is a 60-degree turn about
	 * x. That is 30 degrees short of the upright pose (0.70710677, 0, 0, 0.70710677) used in
	 * ExampleRun.
	 */
	static final float[] TILTED_NORTH = { 0.5f, 0, 0, 0.8660254f };

	@Test
	public void anglesArriveComputedUntilPause() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ShadowSensorManager sensors = shadowOf((SensorManager) activity
				.getSystemService(Context.SENSOR_SERVICE));
		Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		sensors.addSensor(rotation);
		List<double[]> got = new ArrayList<double[]>();
		IMcTelemetryUpdates.Create(activity, (yaw, pitch, roll) -> got.add(new double[] { yaw, pitch, roll }));
		IMcTelemetryUpdates.onResume();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, UPRIGHT_EAST).build());
		IMcTelemetryUpdates.onPause();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, TILTED_NORTH).build());
		assertEquals(1, got.size());
		// Upright facing east gives yaw 90, pitch 0, roll 90; the tilted event sent after onPause
		// is not counted.
		assertArrayEquals(new double[] { 90, 0, 90 }, got.get(0), 1e-3);

		ShadowMcNative.m_TelemetryCalls.clear();
		IMcTelemetryUpdates.Create(activity);
		IMcTelemetryUpdates.onResume();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, TILTED_NORTH).build());
		IMcTelemetryUpdates.onPause();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, UPRIGHT_EAST).build());
		assertEquals(1, ShadowMcNative.m_TelemetryCalls.size());
		// Tilting the top back 30 degrees shows as pitch -30, yaw 0 means facing north, and roll
		// stays 90 as in the upright pose. got stays at 1 because this Create replaced the
		// listener.
		assertArrayEquals(new double[] { 0, -30, 90 }, ShadowMcNative.m_TelemetryCalls.get(0), 1e-3);
		assertEquals(1, got.size());
	}
}
