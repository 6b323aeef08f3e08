/*
 * Feeds fused location fixes from Google Play services into a Java callback or a native entry
 * point, with longitude and latitude each multiplied by 100000. A static Create builds one shared
 * instance, and the static onResume and onPause forward to it, so they do nothing until Create has
 * run. Init checks Play services, and builds the API client and location request only if the check
 * passes. Resume connects, the connection callback then starts updates, and Pause removes updates
 * before it disconnects. The context is cast to Activity, so it must be one.
 */
package com.vellerex.mapcore.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class IMcFusedLocationUpdates {
	public interface IMcFusedLocationUpdatesListener {
		public void OnLocationUpdate(double lon, double lat);
	}

	/**
	 * Shared by the static lifecycle methods; each Create call replaces whatever instance was
	 * stored before.
	 */
	private static IMcFusedLocationUpdates m_Location;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
	private GoogleApiClient m_GoogleApiClient;
	private LocationRequest m_LocationRequest;
	/**
	 * Set to true in Init; onConnected starts updates only while this is true.
	 */
	private boolean m_RequestingLocationUpdates;
	private LocationListener m_LocationListener;
	private IMcFusedLocationUpdatesListener m_LocationUpdatesListener;
	/**
	 * Set by checkPlayServices; Resume and Pause skip the client when this is false, because the
	 * client is then never built.
	 */
	private boolean m_bIsGooglePlayServicesEnabled;
	private Context m_Context;

	public static void Create(Context context) {
		Log.e("IMcFusedLocationUpdates", "Create(Context context)");
		m_Location = new IMcFusedLocationUpdates(context);
	}

	public static void Create(Context context,
			IMcFusedLocationUpdatesListener LocationUpdatesListener) {
		Log.e("IMcFusedLocationUpdates", "Create(Context context)");
		m_Location = new IMcFusedLocationUpdates(context,
				LocationUpdatesListener);
	}

	public static void onResume() {
		Log.e("IMcFusedLocationUpdates", "onResume()");
		if (m_Location != null) {
			m_Location.Resume();
		}
	}

	public static void onPause() {
		Log.e("IMcFusedLocationUpdates", "onPause()");
		if (m_Location != null) {
			m_Location.Pause();
		}
	}

	IMcFusedLocationUpdates(Context context) {
		Init(context, null);
	}

	IMcFusedLocationUpdates(Context context,
			IMcFusedLocationUpdatesListener LocationUpdatesListener) {
		Init(context, LocationUpdatesListener);
	}

	private void Init(Context context,
			IMcFusedLocationUpdatesListener LocationUpdatesListener) {
		m_Context = context;
		m_LocationUpdatesListener = LocationUpdatesListener;
		m_RequestingLocationUpdates = true;
		// If the check fails, the client and request stay null, but the listener below is still
		// created.
		if (checkPlayServices()) {
			buildGoogleApiClient();
			createLocationRequest();
		}

		// Coordinates are forwarded scaled by 100000
		m_LocationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				Log.d("loc", "onLocationChanged Lon: " + location.getLongitude()
						+ " Lat:" + location.getLatitude());
				// With no Java listener, the fix goes to the native side, so a longitude of
				// 12.34567 arrives as about 1234567.0.
				if (m_LocationUpdatesListener == null)
					IMcNativeFusedLocationUpdatesListener
							.OnLocationUpdate(
									location.getLongitude() * 100000.0,
									location.getLatitude() * 100000.0);
				else
					m_LocationUpdatesListener.OnLocationUpdate(location
							.getLongitude() * 100000.0, location.getLatitude() * 100000.0);

			}
		};
	}

	public void Resume() {
		if (m_bIsGooglePlayServicesEnabled) {
			// connect returns before the connection is made, and updates begin later in
			// onConnected.
			m_GoogleApiClient.connect();
		}
	}

	public void Pause() {
		// Updates are removed only while the client is connected, because the fused API needs a
		// connected client; disconnect follows in either case.
		if (m_bIsGooglePlayServicesEnabled && m_GoogleApiClient.isConnected()) {
			stopLocationUpdates();
		}
		if (m_bIsGooglePlayServicesEnabled)
			m_GoogleApiClient.disconnect();
	}

	protected void createLocationRequest() {
		m_LocationRequest = new LocationRequest();
		// Updates are preferred every 10000 ms, and may arrive as often as every 5000 ms when
		// faster fixes are available.
		m_LocationRequest.setInterval(10000);
		m_LocationRequest.setFastestInterval(5000);
		m_LocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	protected void stopLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(
				m_GoogleApiClient, m_LocationListener);
	}

	protected synchronized void buildGoogleApiClient() {
		// Casting the stored context fails with a ClassCastException if it is not an Activity.
		m_GoogleApiClient = new GoogleApiClient.Builder(((Activity) m_Context))
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle connectionHint) {
						// onConnected runs after each successful connect, so every Resume requests
						// updates again.
						if (m_RequestingLocationUpdates) {
							startLocationUpdates();
						}
					}

					@Override
					public void onConnectionSuspended(int cause) {
					}
				})
				.addOnConnectionFailedListener(
						new GoogleApiClient.OnConnectionFailedListener() {
							@Override
							public void onConnectionFailed(
									ConnectionResult result) {
							}
						}).addApi(LocationServices.API).build();
	}

	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(m_Context);
		if (resultCode != ConnectionResult.SUCCESS) {
			// A recoverable error shows the Play services dialog with request code 1000, and any
			// other error finishes the Activity; in both cases the flag stays false, so this
			// instance stays inactive.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode,
						((Activity) m_Context), PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.d("IMcFusedLocationUpdates", "This device is not supported");
				((Activity) m_Context).finish();
			}
			m_bIsGooglePlayServicesEnabled = false;
			return false;
		}
		m_bIsGooglePlayServicesEnabled = true;
		return true;
	}

	protected void startLocationUpdates() {
		// Uses the request built in createLocationRequest and the listener from Init; both must
		// exist before the client connects.
		LocationServices.FusedLocationApi.requestLocationUpdates(
				m_GoogleApiClient, m_LocationRequest, m_LocationListener);
	}

}
