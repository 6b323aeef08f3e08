/*
 * Unset interval and priority stay 0 here, unlike the library's defaults.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' client: how often and how precisely fixes are wanted.
 */
public class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;
	private long m_Interval;
	private int m_Priority;

	public LocationRequest setInterval(long millis) {
		m_Interval = millis;
		return this;
	}

	/**
	 * The platform LocationManager takes one interval, the one set by setInterval.
	 */
	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	public LocationRequest setPriority(int priority) {
		m_Priority = priority;
		return this;
	}

	public long getInterval() {
		return m_Interval;
	}

	public int getPriority() {
		return m_Priority;
	}
}
