/*
 * Native entry point for platform location fixes, with coordinates scaled by 100000, used when no
 * Java listener is set.
 */
package com.vellerex.mapcore.utils;

class IMcNativeLocationUpdatesListener{
	public static native void OnLocationUpdate(double lon, double lat);
}
