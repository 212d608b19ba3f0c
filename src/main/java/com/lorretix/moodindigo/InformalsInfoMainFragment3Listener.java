/*
 * Opens MainActivity from an InformalsInfo screen and passes the integer extra "set_fragment" with
 * value 3.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class InformalsInfoMainFragment3Listener implements View.OnClickListener {

	private InformalsInfo infoActivity;

	InformalsInfoMainFragment3Listener(InformalsInfo activity) {
		infoActivity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The base context builds the Intent, but the activity itself starts it.
		Intent intent = new Intent(infoActivity.getBaseContext(),
				MainActivity.class);
		intent.putExtra("set_fragment", 3);
		infoActivity.startActivity(intent);
	}

}
