/*
 * Replaces the content frame with a fresh EventsFragment, which inflates again and starts a new
 * load of the events file, and titles the action bar EVENTS.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class EventsOpenEventsListener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsOpenEventsListener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	@Override
	public final void onClick(View v) {
		eventsFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EventsFragment()).commit();
		eventsFragment.getActivity().getActionBar().setTitle("EVENTS");
	}

}
