/*
 * Starts the Share activity from an InformalsInfo screen when the view is clicked, with no extras
 * attached.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class InformalsInfoShareListener implements View.OnClickListener {

	private InformalsInfo infoActivity;

	InformalsInfoShareListener(InformalsInfo activity) {
		infoActivity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(infoActivity.getBaseContext(), Share.class);
		infoActivity.startActivity(i);
	}

}
