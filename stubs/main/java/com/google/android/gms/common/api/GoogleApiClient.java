/*
 * connect() calls onConnected before it returns, while the library connects in the background.
 */
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' client: connects at once, with no Play services app to bind
 * to, and tells its callbacks.
 */
public class GoogleApiClient {
	public interface ConnectionCallbacks {
		public void onConnected(Bundle connectionHint);

		public void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		public void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient m_Client;

		public Builder(Context context) {
			m_Client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			m_Client.m_ConnectionCallbacks.add(callbacks);
			return this;
		}

		/**
		 * The listener is dropped, so no failure is ever reported.
		 */
		public Builder addOnConnectionFailedListener(
				OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return m_Client;
		}
	}

	private final Context m_Context;
	private final List<ConnectionCallbacks> m_ConnectionCallbacks = new ArrayList<ConnectionCallbacks>();
	private boolean m_bConnected;

	GoogleApiClient(Context context) {
		m_Context = context;
	}

	public Context getContext() {
		return m_Context;
	}

	public void connect() {
		m_bConnected = true;
		for (ConnectionCallbacks callbacks : m_ConnectionCallbacks)
			callbacks.onConnected(null);
	}

	public boolean isConnected() {
		return m_bConnected;
	}

	public void disconnect() {
		m_bConnected = false;
	}
}
