/*
 * Passes one location string, off the UI thread, to MainActivity.sendLocation along with the saved
 * accessToken and fbid. Each of these is empty if unsaved.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;

import java.io.IOException;

final class LocationPostTask extends AsyncTask {

	private MainActivity mainActivity;

	private LocationPostTask(MainActivity activity) {
		mainActivity = activity;

	}

	LocationPostTask(MainActivity activity, byte b) {
		this(activity);
	}

	private Void sendLocation(String[] params) {
		try {
			MainActivity.sendLocation(mainActivity, params[0], mainActivity.accessTokenPrefs
					.getString("accessToken", ""), mainActivity.fbidPrefs
					.getString("fbid", ""));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The cast holds only when execute is given a String[], as LocationUpdateListener does.
		// Only element 0 is used, and an IOException is just logged.
		return sendLocation((String[]) params);
	}


}
