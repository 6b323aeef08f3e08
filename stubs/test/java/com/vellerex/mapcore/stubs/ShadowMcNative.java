/*
 * Each native location, fused location or telemetry callback adds its arguments to its own shared
 * static list, and telemetry floats are widened to doubles.
 */
package com.vellerex.mapcore.stubs;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the map engine's native library: Robolectric shadows for the static native
 * callbacks of IMcNative*Listener, recording each call's values in order instead of drawing them.
 */
public class ShadowMcNative {
	public static final List<double[]> m_LocationCalls = new ArrayList<double[]>();
	public static final List<double[]> m_FusedLocationCalls = new ArrayList<double[]>();
	public static final List<double[]> m_TelemetryCalls = new ArrayList<double[]>();

	@Implements(className = "com.vellerex.mapcore.utils.IMcNativeLocationUpdatesListener")
	public static class Location {
		@Implementation
		public static void OnLocationUpdate(double lon, double lat) {
			m_LocationCalls.add(new double[] { lon, lat });
		}
	}

	@Implements(className = "com.vellerex.mapcore.utils.IMcNativeFusedLocationUpdatesListener")
	public static class FusedLocation {
		@Implementation
		public static void OnLocationUpdate(double lon, double lat) {
			m_FusedLocationCalls.add(new double[] { lon, lat });
		}
	}

	@Implements(className = "com.vellerex.mapcore.utils.IMcNativeTelemetryUpdatesListener")
	public static class Telemetry {
		@Implementation
		public static void OnTelemetryUpdate(float fYaw, float fPitch, float fRoll) {
			m_TelemetryCalls.add(new double[] { fYaw, fPitch, fRoll });
		}
	}
}
