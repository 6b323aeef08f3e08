package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' client: receives the fused fixes.
 */
public interface LocationListener {
	public void onLocationChanged(Location location);
}
