/*
 * Tests IMcLocationUpdates on Robolectric's LocationManager. Create hands over the last known fix
 * at once, live fixes arrive between onResume and onPause, and a later Create without a listener
 * sends both kinds to the native callback instead. The other test classes reuse feed().
 */
package com.vellerex.mapcore.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.vellerex.mapcore.stubs.ShadowMcNative;

@RunWith(RobolectricTestRunner.class)
public class IMcLocationUpdatesTest {
	/**
	 * Simulates one GPS fix and runs the main looper 10 seconds ahead. This delivers queued
	 * callbacks before it returns and spaces consecutive fixes 10 s apart in elapsed realtime.
	 */
	public static void feed(Context context, double lon, double lat) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(lon);
		location.setLatitude(lat);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void lastKnownAndLiveFixesArriveScaledUntilPause() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<double[]> got = new ArrayList<double[]>();
		feed(activity, 12.5, 41.9);
		IMcLocationUpdates.Create(activity, (lon, lat) -> got.add(new double[] { lon, lat }));
		// The fix fed before Create arrives during Create as the last known one: lon 12.5 × 100000
		// becomes 1250000.
		assertEquals(1, got.size());
		IMcLocationUpdates.onResume();
		feed(activity, 12.6, 42.0);
		IMcLocationUpdates.onPause();
		feed(activity, 12.7, 42.1);
		assertEquals(2, got.size());
		assertArrayEquals(new double[] { 1250000, 4190000 }, got.get(0), 1e-3);
		assertArrayEquals(new double[] { 1260000, 4200000 }, got.get(1), 1e-3);

		ShadowMcNative.m_LocationCalls.clear();
		// This Create replaces the listener, so got stays at 2. Its first native call is the last
		// known fix, the 12.7, 42.1 fed while paused.
		IMcLocationUpdates.Create(activity);
		IMcLocationUpdates.onResume();
		feed(activity, 12.8, 42.2);
		IMcLocationUpdates.onPause();
		feed(activity, 12.9, 42.3);
		assertEquals(2, ShadowMcNative.m_LocationCalls.size());
		assertArrayEquals(new double[] { 1270000, 4210000 }, ShadowMcNative.m_LocationCalls.get(0), 1e-3);
		assertArrayEquals(new double[] { 1280000, 4220000 }, ShadowMcNative.m_LocationCalls.get(1), 1e-3);
		assertEquals(2, got.size());
	}
}
