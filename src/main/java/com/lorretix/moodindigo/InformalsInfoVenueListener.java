package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

/**
 * Shows fragment 3 of MainActivity and passes the current informal's venue_id as the "venue_id"
 * extra.
 */
final class InformalsInfoVenueListener implements View.OnClickListener {

	private InformalsInfo infoActivity;

	InformalsInfoVenueListener(InformalsInfo informalsInfo) {
		this.infoActivity = informalsInfo;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(this.infoActivity, MainActivity.class);
		intent.putExtra("set_fragment", 3);
		intent.putExtra("venue_id", this.infoActivity.venue_id);
		this.infoActivity.startActivity(intent);
	}

}
