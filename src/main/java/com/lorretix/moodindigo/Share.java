/*
 * Activity for posting the app's link to Facebook, with the same five-button nav bar as the other
 * screens. A UiLifecycleHelper, created with no session callback, receives every lifecycle call so
 * the Facebook SDK can track the session and any open share dialog. onActivityResult passes the
 * dialog's result on to FacebookDialogCallback.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.UiLifecycleHelper;

/**
 * Shares the app's store link on Facebook through the share dialog; FacebookDialogCallback shows
 * the result. The nav bar opens the main sections.
 */
public class Share extends Activity {

	UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share);

		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);

		// tabIds and tabs share indexes, so each listener below is attached to the button at the
		// same position: maps, contacts, events, schedule, share.
		int[] tabIds = { R.id.maps, R.id.contacts, R.id.events, R.id.schedule,
				R.id.share };
		ImageView[] tabs = new ImageView[5];

		for (int i = 0; i < 5; i++) {
			tabs[i] = (ImageView) findViewById(tabIds[i]);
		}

		tabs[0].setOnClickListener(new ShareNavThreeListener(this));
		tabs[1].setOnClickListener(new ShareNavTwoListener(this));
		tabs[2].setOnClickListener(new ShareNavZeroListener(this));
		tabs[3].setOnClickListener(new ShareNavFourListener(this));
		tabs[4].setOnClickListener(new ShareSelfListener(this));

		Button shareButton = (Button) findViewById(R.id.fb_share);
		shareButton.setOnClickListener(new FacebookShareListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share dialog's result arrives here and is handed to FacebookDialogCallback along
		// with the request and result codes.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialogCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}
}
