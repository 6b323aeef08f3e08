package com.google.android.gms.location;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' client: the fused provider takes its fixes from the platform
 * LocationManager of the client's context, GPS for high accuracy, else the network.
 */
public class LocationServices {
	public static final Object API = new Object();
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	public static class FusedLocationProviderApi {
		private final Map<LocationListener, android.location.LocationListener> m_Listeners = new HashMap<LocationListener, android.location.LocationListener>();

		public void requestLocationUpdates(GoogleApiClient client,
				LocationRequest request, LocationListener listener) {
			LocationManager locationManager = getLocationManager(client);
			android.location.LocationListener platformListener = listener::onLocationChanged;
			m_Listeners.put(listener, platformListener);
			// Fixes always arrive on the main looper here, while the library calls back on the
			// calling thread, which must have a looper.
			locationManager.requestLocationUpdates(
					request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
							? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
					request.getInterval(), 0, platformListener, Looper.getMainLooper());
		}

		public void removeLocationUpdates(GoogleApiClient client,
				LocationListener listener) {
			LocationManager locationManager = getLocationManager(client);
			android.location.LocationListener platformListener = m_Listeners.remove(listener);
			if (platformListener != null)
				locationManager.removeUpdates(platformListener);
		}

		private static LocationManager getLocationManager(GoogleApiClient client) {
			if (!client.isConnected())
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			return (LocationManager) client.getContext().getSystemService(
					Context.LOCATION_SERVICE);
		}
	}
}
