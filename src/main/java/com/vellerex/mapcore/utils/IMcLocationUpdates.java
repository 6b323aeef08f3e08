/*
 * Delivers platform LocationManager fixes to a Java callback or a native entry point, with
 * longitude and latitude each multiplied by 100000. As with the fused variant, a static Create
 * keeps one shared instance that the static onResume and onPause drive. Init picks a provider once
 * and reports its last known fix right away. Resume and Pause then register and remove the
 * listener for that provider.
 */
package com.vellerex.mapcore.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class IMcLocationUpdates {

	public interface IMcLocationUpdatesListener {
		public void OnLocationUpdate(double lon, double lat);
	}

	private static IMcLocationUpdates m_Location = null;
	private IMcLocationUpdatesListener m_LocationUpdatesListener;
	private LocationManager m_LocationManager;
	private LocationListener m_LocationListener;
	private String m_Provider;

	public static void Create(Context context) {
		Log.e("IMcLocationUpdates", "Create(Context context)");
		m_Location = new IMcLocationUpdates(context);
	}

	public static void Create(Context context,
			IMcLocationUpdatesListener LocationUpdatesListener) {
		Log.e("IMcLocationUpdates", "Create(Context context)");
		m_Location = new IMcLocationUpdates(context, LocationUpdatesListener);
	}

	public static void onResume() {
		Log.e("IMcLocationUpdates", "onResume()");
		if (m_Location != null) {
			m_Location.Resume();
		}
	}

	public static void onPause() {
		Log.e("IMcLocationUpdates", "onPause()");
		if (m_Location != null) {
			m_Location.Pause();
		}
	}

	IMcLocationUpdates(Context context) {
		Init(context, null);
	}

	IMcLocationUpdates(Context context,
			IMcLocationUpdatesListener LocationUpdatesListener) {
		Init(context, LocationUpdatesListener);
	}

	private void Init(Context context,
			IMcLocationUpdatesListener LocationUpdatesListener) {
		m_LocationUpdatesListener = LocationUpdatesListener;
		// The context must be an Activity, or this cast throws.
		m_LocationManager = ((LocationManager) ((Activity) context)
				.getSystemService(Context.LOCATION_SERVICE));
		m_LocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// With no Java listener, the scaled fix goes to the native side; a latitude of 1.5
				// is sent as 150000.0.
				if (m_LocationUpdatesListener == null)
					IMcNativeLocationUpdatesListener
							.OnLocationUpdate(
									location.getLongitude() * 100000.0,
									location.getLatitude() * 100000.0);
				else
					m_LocationUpdatesListener.OnLocationUpdate(location
							.getLongitude() * 100000.0, location.getLatitude() * 100000.0);
			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};

		// Define the criteria how to select the location provider
		Criteria criteria = new Criteria();

		// An empty Criteria sets no requirements, and false lets a disabled provider be chosen, so
		// the selected provider may not be switched on.
		m_Provider = m_LocationManager.getBestProvider(criteria, false);

		// Report the last known location right away
		Location location = m_LocationManager.getLastKnownLocation(m_Provider);
		if (location != null) {
			Log.e("IMcLocationUpdates", "Provider " + m_Provider
					+ " has been selected.");
			// This call runs inside the constructor, so a listener passed to Create is called
			// before Create returns.
			m_LocationListener.onLocationChanged(location);
		} else {
			Log.d("IMcLocationUpdates", "Location is not available");
		}

	}

	protected void Resume() {
		// Updates are asked for at least 400 ms apart and at least 1 metre apart.
		m_LocationManager.requestLocationUpdates(m_Provider, 400, 1,
				m_LocationListener);
	}

	protected void Pause() {
		// Removes the listener from every provider it was registered with.
		m_LocationManager.removeUpdates(m_LocationListener);
	}

}
