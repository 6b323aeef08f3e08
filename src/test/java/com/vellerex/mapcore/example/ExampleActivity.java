/*
 * Builds a host Activity around the three update feeds: onCreate gives each feed a listener that
 * prints, and onResume and onPause forward to the feeds' static onResume and onPause, which start
 * and stop delivery. Readings arrive already converted; for example, a fix at lon 12.6 prints as
 * 1260000.
 */
package com.vellerex.mapcore.example;

import android.app.Activity;
import android.os.Bundle;

import com.vellerex.mapcore.utils.IMcFusedLocationUpdates;
import com.vellerex.mapcore.utils.IMcLocationUpdates;
import com.vellerex.mapcore.utils.IMcTelemetryUpdates;

/**
 * A host app's Activity: starts the feeds in onCreate, hands its lifecycle on to them, and prints
 * each reading that its listeners get.
 */
public class ExampleActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IMcLocationUpdates.Create(this, (lon, lat) -> System.out
				.println("location: lon " + lon + " lat " + lat));
		IMcFusedLocationUpdates.Create(this, (lon, lat) -> System.out
				.println("fused location: lon " + lon + " lat " + lat));
		IMcTelemetryUpdates.Create(this, (yaw, pitch, roll) -> System.out
				.println("telemetry: yaw " + yaw + " pitch " + pitch + " roll " + roll));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These static calls take no instance, so they act on whatever each Create last set up,
		// including a Create made outside this Activity.
		IMcLocationUpdates.onResume();
		IMcFusedLocationUpdates.onResume();
		IMcTelemetryUpdates.onResume();
	}

	@Override
	protected void onPause() {
		IMcLocationUpdates.onPause();
		IMcFusedLocationUpdates.onPause();
		IMcTelemetryUpdates.onPause();
		super.onPause();
	}
}
