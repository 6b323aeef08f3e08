/*
 * Reads the rotation-vector sensor and reports yaw, pitch and roll in degrees to a Java callback
 * or a native entry point. A static Create keeps one shared instance, which the static onResume
 * and onPause register and unregister at the fastest sensor rate. Each event is turned into a
 * rotation matrix, remapped, converted to orientation angles and then adjusted before it is
 * delivered.
 */
package com.vellerex.mapcore.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class IMcTelemetryUpdates {

	public interface IMcTelemetryUpdatesListener {
		public void OnTelemetryUpdate(float fYaw, float fPitch, float fRoll);
	}

	private SensorManager m_SensorManager;
	private Sensor m_Rotation;
	private SensorEventListener m_SensorEventListener;
	private IMcTelemetryUpdatesListener m_TelemetryUpdatesListener;
	private static IMcTelemetryUpdates m_Telemetry;
	private Context m_Context;

	public static void Create(Context context) {
		Log.e("IMcTelemetryUpdates", "Create(Context context)");
		m_Telemetry = new IMcTelemetryUpdates(context);
	}

	public static void Create(Context context,
			IMcTelemetryUpdatesListener TelemetryUpdatesListener) {
		Log.e("IMcTelemetryUpdates", "Create(Context context)");
		m_Telemetry = new IMcTelemetryUpdates(context, TelemetryUpdatesListener);
	}

	IMcTelemetryUpdates(Context context) {
		Init(context, null);
	}

	IMcTelemetryUpdates(Context context,
			IMcTelemetryUpdatesListener TelemetryUpdatesListener) {
		Init(context, TelemetryUpdatesListener);
	}

	void Init(Context context,
			IMcTelemetryUpdatesListener TelemetryUpdatesListener) {
		m_Context = context;
		m_TelemetryUpdatesListener = TelemetryUpdatesListener;
		// The context must be an Activity, or this cast throws.
		m_SensorManager = (SensorManager) ((Activity) context)
				.getSystemService(Context.SENSOR_SERVICE);
		m_Rotation = m_SensorManager
				.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

		m_SensorEventListener = new SensorEventListener() {
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				float rMat[] = new float[9];
				float rMat2[] = new float[9];
				float orientation[] = new float[3];
				// Only rotation-vector events are processed; any other sensor type is ignored.
				if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
					SensorManager.getRotationMatrixFromVector(rMat2,
							event.values);
					// The new X axis is the device X axis and the new Y axis is the device Z axis,
					// so the angles are measured with the device held upright.
					SensorManager.remapCoordinateSystem(rMat2,
							SensorManager.AXIS_X, SensorManager.AXIS_Z, rMat);
					// Fills azimuth, pitch and roll in radians, which the next lines convert to
					// degrees.
					SensorManager.getOrientation(rMat, orientation);
					orientation[0] = (float) Math.toDegrees(orientation[0]);
					orientation[1] = (float) Math.toDegrees(orientation[1]);
					orientation[2] = (float) Math.toDegrees(orientation[2]);
					float fYaw = orientation[0];
					// Pitch changes sign and roll is shifted by 90, so a raw pitch of 10 becomes
					// -10 and a raw roll of -90 becomes 0.
					float fPitch = -orientation[1];
					float fRoll = orientation[2] + 90.0f;

					// With no Java listener, the angles go to the native side instead.
					if (m_TelemetryUpdatesListener == null)
						IMcNativeTelemetryUpdatesListener.OnTelemetryUpdate(
								fYaw, fPitch, fRoll);
					else
						m_TelemetryUpdatesListener.OnTelemetryUpdate(fYaw,
								fPitch, fRoll);
				}
			}
		};
	}

	public static void onResume() {
		Log.e("IMcTelemetryUpdates", "onResume()");
		if (m_Telemetry != null) {
			m_Telemetry.Resume();
		}
	}

	public static void onPause() {
		Log.e("IMcTelemetryUpdates", "onPause()");
		if (m_Telemetry != null) {
			m_Telemetry.Pause();
		}
	}

	public void Resume() {
		Log.e("IMcTelemetryUpdates", "Resume()");
		// SENSOR_DELAY_FASTEST delivers events as fast as the hardware allows, and each event
		// allocates three new arrays.
		m_SensorManager.registerListener(m_SensorEventListener, m_Rotation,
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	public void Pause() {
		// Unregisters the listener only from the rotation sensor, the one Resume registered it
		// with.
		m_SensorManager.unregisterListener(m_SensorEventListener, m_Rotation);
	}
}
