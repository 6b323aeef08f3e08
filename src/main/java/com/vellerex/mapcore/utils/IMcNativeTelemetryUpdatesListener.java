/*
 * Native entry point for yaw, pitch and roll in degrees, used when no Java telemetry listener is
 * set.
 */
package com.vellerex.mapcore.utils;

class IMcNativeTelemetryUpdatesListener {
	public static native void OnTelemetryUpdate(float fYaw, float fPitch,
			float fRoll);

}
