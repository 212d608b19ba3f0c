/*
 * Starts the Share activity from the events menu icon, using the fragment's hosting activity as
 * the intent context.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class EventsShareListener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsShareListener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(this.eventsFragment.getActivity(), Share.class);
		eventsFragment.startActivity(i);
	}
}
