// Stand-in for the Facebook SDK 3.x UiLifecycleHelper: while its activity is resumed, its status
// callback hears the active Session's changes; it hands a tracked share dialog's result to the
// dialog callback that the activity passes in onActivityResult.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	/**
	 * Restores no session from saved state, unlike the SDK; onSaveInstanceState below also saves
	 * nothing.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		Session.active().addCallback(callback);
	}

	public void onPause() {
		Session.active().removeCallback(callback);
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data, null);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
		if (FacebookDialog.handleActivityResult(pendingCall, requestCode, data, dialogCallback))
			pendingCall = null;
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}
}
