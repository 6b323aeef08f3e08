/*
 * Native entry point for fused location fixes, with coordinates scaled by 100000, used when no
 * Java listener is set.
 */
package com.vellerex.mapcore.utils;

class IMcNativeFusedLocationUpdatesListener{
	public static native void OnLocationUpdate(double lon, double lat);
}
