/*
 * Starts the Splash activity from the MINODisplay screen when the listened view is clicked.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class MinoDisplaySplashListener implements View.OnClickListener {

	private MINODisplay displayActivity;

	MinoDisplaySplashListener(MINODisplay act) {
		displayActivity = act;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(displayActivity, Splash.class);
		displayActivity.startActivity(intent);
	}

}
