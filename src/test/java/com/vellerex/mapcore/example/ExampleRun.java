/*
 * Drives ExampleActivity through a scripted device session under Robolectric and prints each
 * device step next to what the listeners print. Play services and the rotation sensor are set up
 * before the activity exists, because onCreate runs the three Create calls and the fused one
 * checks for Play services there. After the first pause the feeds are created again without
 * listeners. The later readings therefore go to ShadowMcNative, whose recorded calls are printed
 * at the end.
 */
package com.vellerex.mapcore.example;

import static com.vellerex.mapcore.utils.IMcFusedLocationUpdatesTest.installPlayServices;
import static com.vellerex.mapcore.utils.IMcLocationUpdatesTest.feed;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vellerex.mapcore.stubs.ShadowMcNative;
import com.vellerex.mapcore.utils.IMcFusedLocationUpdates;
import com.vellerex.mapcore.utils.IMcLocationUpdates;
import com.vellerex.mapcore.utils.IMcTelemetryUpdates;

/**
 * Plays the device under ExampleActivity: Play services, a rotation vector sensor, a last known
 * fix, then live fixes and sensor events; last, the same feeds without listeners, whose readings
 * reach the native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	private ShadowSensorManager m_Sensors;
	private Sensor m_Rotation;

	@Test
	public void run() {
		Context app = RuntimeEnvironment.getApplication();
		installPlayServices(app, true);
		m_Sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		m_Rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		m_Sensors.addSensor(m_Rotation);
		// This fix is fed before the activity exists, so it can reach the feeds only as a last
		// known fix, never as a live update.
		fix(app, 12.5, 41.9);

		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		ExampleActivity activity = controller.get();
		fix(activity, 12.6, 42.0);
		fix(activity, 12.7, 42.1);
		turn(0.5f, -0.5f, -0.5f, 0.5f, "upright, facing east");
		// 0.5 and 0.8660254 are the sine and cosine of 30 degrees, which makes this a 60-degree
		// turn about x; IMcTelemetryUpdatesTest reads it as yaw 0, pitch -30, roll 90.
		turn(0.5f, 0, 0, 0.8660254f, "facing north, top tilted back by 30 degrees");
		controller.pause();
		System.out.println("paused: nothing more arrives");
		// This fix is sent while paused, so nothing prints it, but it becomes the last known fix.
		fix(activity, 12.8, 42.2);

		// Each Create replaces the feed the activity made, so the printing lambdas get nothing
		// more. As IMcLocationUpdatesTest shows, the location Create also passes the last known
		// fix on at once, here as 1280000, 4220000.
		IMcLocationUpdates.Create(activity);
		IMcFusedLocationUpdates.Create(activity);
		IMcTelemetryUpdates.Create(activity);
		System.out.println("created again without listeners, resumed");
		controller.resume();
		fix(activity, 12.9, 42.3);
		turn(0.70710677f, 0, 0, 0.70710677f, "upright, facing north");
		controller.pause();
		for (double[] call : ShadowMcNative.m_LocationCalls)
			System.out.println("native location: " + Arrays.toString(call));
		for (double[] call : ShadowMcNative.m_FusedLocationCalls)
			System.out.println("native fused location: " + Arrays.toString(call));
		for (double[] call : ShadowMcNative.m_TelemetryCalls)
			System.out.println("native telemetry: " + Arrays.toString(call));
	}

	private static void fix(Context context, double lon, double lat) {
		System.out.println("device: fix lon " + lon + " lat " + lat);
		feed(context, lon, lat);
	}

	private void turn(float x, float y, float z, float w, String pose) {
		System.out.println("device: rotation vector " + pose);
		m_Sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(m_Rotation,
				new float[] { x, y, z, w }).build());
	}
}
