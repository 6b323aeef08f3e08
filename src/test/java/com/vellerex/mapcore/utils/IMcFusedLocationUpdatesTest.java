/*
 * Tests IMcFusedLocationUpdates against the stub Play services client. Fixes arrive only between
 * onResume and onPause, scaled by 100000, first to a listener and then, after a Create without a
 * listener, to the native callback. Without Play services, Create shows a dialog and delivers
 * nothing; with an unsigned package it finishes the activity.
 */
package com.vellerex.mapcore.utils;

import static com.vellerex.mapcore.utils.IMcLocationUpdatesTest.feed;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.vellerex.mapcore.stubs.ShadowMcNative;

@RunWith(RobolectricTestRunner.class)
public class IMcFusedLocationUpdatesTest {
	/**
	 * Registers a package with the Play services name in Robolectric's PackageManager. The stub
	 * GooglePlayServicesUtil accepts any signature, so only signed=false, which leaves no
	 * signatures, makes it report SERVICE_INVALID.
	 */
	public static void installPlayServices(Context context, boolean signed) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		info.signatures = signed ? new Signature[] { new Signature("0a") } : null;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void fusedFixesArriveScaledFromResumeUntilPause() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		installPlayServices(activity, true);
		List<double[]> got = new ArrayList<double[]>();
		IMcFusedLocationUpdates.Create(activity, (lon, lat) -> got.add(new double[] { lon, lat }));
		// This fix is fed before onResume, and unlike IMcLocationUpdates, Create hands over no
		// last known fix, so it never reaches the list.
		feed(activity, 12.5, 41.9);
		IMcFusedLocationUpdates.onResume();
		feed(activity, 12.6, 42.0);
		IMcFusedLocationUpdates.onPause();
		feed(activity, 12.7, 42.1);
		assertEquals(1, got.size());
		// 12.6 × 100000 = 1260000 and 42.0 × 100000 = 4200000; the fix fed after onPause is not
		// counted.
		assertArrayEquals(new double[] { 1260000, 4200000 }, got.get(0), 1e-3);

		ShadowMcNative.m_FusedLocationCalls.clear();
		IMcFusedLocationUpdates.Create(activity);
		IMcFusedLocationUpdates.onResume();
		feed(activity, 12.8, 42.2);
		IMcFusedLocationUpdates.onPause();
		feed(activity, 12.9, 42.3);
		assertEquals(1, ShadowMcNative.m_FusedLocationCalls.size());
		assertArrayEquals(new double[] { 1280000, 4220000 }, ShadowMcNative.m_FusedLocationCalls.get(0), 1e-3);
	}

	@Test
	public void withoutPlayServicesDialogShowsAndNothingStarts_invalidFinishes() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<double[]> got = new ArrayList<double[]>();
		IMcFusedLocationUpdates.Create(activity, (lon, lat) -> got.add(new double[] { lon, lat }));
		// No package is installed, so the stub reports SERVICE_MISSING, which counts as
		// recoverable and gets the error dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		IMcFusedLocationUpdates.onResume();
		feed(activity, 12.5, 41.9);
		IMcFusedLocationUpdates.onPause();
		assertEquals(0, got.size());

		installPlayServices(activity, false);
		IMcFusedLocationUpdates.Create(activity);
		// SERVICE_INVALID is not recoverable in the stub, and Create then finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
