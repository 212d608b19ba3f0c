/*
 * Starts the Share activity from the FullProfile activity's base context when its share control is
 * tapped; no extras are passed.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class FullProfileShareListener implements View.OnClickListener {
	private FullProfile fullProfile;
	
	FullProfileShareListener(FullProfile fullProfile) {
		this.fullProfile = fullProfile;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.fullProfile.getBaseContext(), Share.class);
		this.fullProfile.startActivity(intent);
	}
}
