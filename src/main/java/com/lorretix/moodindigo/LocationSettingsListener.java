/*
 * Opens the system location source settings screen when a dialog button is pressed, whichever
 * button it was.
 */
package com.lorretix.moodindigo;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener implements
		DialogInterface.OnClickListener {

	private MainActivity mainActivity;

	LocationSettingsListener(MainActivity activity) {
		mainActivity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent settings = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		mainActivity.startActivity(settings);
	}

}
