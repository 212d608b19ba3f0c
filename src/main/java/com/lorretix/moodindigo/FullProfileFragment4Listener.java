/*
 * Starts MainActivity from the FullProfile activity's base context, putting 4 in the int extra
 * "set_fragment" for MainActivity to read.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class FullProfileFragment4Listener implements View.OnClickListener {
	private FullProfile fullProfile;
	
	FullProfileFragment4Listener(FullProfile fullProfile) {
		this.fullProfile = fullProfile;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.fullProfile.getBaseContext(), MainActivity.class);
		intent.putExtra("set_fragment", 4);
		this.fullProfile.startActivity(intent);
	}

}
