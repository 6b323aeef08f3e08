/*
 * Any signature passes and no version is checked, unlike Play services.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' client: tells from the PackageManager whether the Play
 * services app is on the device, enabled and signed.
 */
public class GooglePlayServicesUtil {
	public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	public static int isGooglePlayServicesAvailable(Context context) {
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(
					GOOGLE_PLAY_SERVICES_PACKAGE, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
		if (!info.applicationInfo.enabled)
			return ConnectionResult.SERVICE_DISABLED;
		if (info.signatures == null || info.signatures.length == 0)
			return ConnectionResult.SERVICE_INVALID;
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == ConnectionResult.SERVICE_MISSING
				|| errorCode == ConnectionResult.SERVICE_DISABLED;
	}

	/**
	 * requestCode is ignored and the dialog has only a message.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity,
			int requestCode) {
		String problem = errorCode == ConnectionResult.SERVICE_MISSING ? "missing"
				: errorCode == ConnectionResult.SERVICE_DISABLED ? "disabled" : "invalid";
		return new AlertDialog.Builder(activity).setMessage(
				"Google Play services are " + problem + " on this device.").create();
	}
}
