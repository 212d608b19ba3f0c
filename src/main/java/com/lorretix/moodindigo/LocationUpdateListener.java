/*
 * Turns each location update into a "latitude,longitude" string, such as "19.1,72.9", and posts it
 * through LocationPostTask. The provider and status callbacks do nothing.
 */
package com.lorretix.moodindigo;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {

	private MainActivity mainActivity;

	LocationUpdateListener(MainActivity activity) {

		mainActivity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		String latLng = String.valueOf(location.getLatitude())
				+ "," + String.valueOf(location.getLongitude());
		// A new task is made for each update, because an AsyncTask instance can be executed only
		// once.
		LocationPostTask locationPostTask = new LocationPostTask(mainActivity,
				(byte) 0);
		locationPostTask
				.execute(new String[] { latLng });
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
