/*
 * Replaces the content frame with a MapsFragment built with argument 0 and titles the action bar
 * Maps, without a back-stack entry.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class EventsMapsListener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsMapsListener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	@Override
	public final void onClick(View v) {
		eventsFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MapsFragment(0)).commit();
		eventsFragment.getActivity().getActionBar().setTitle("Maps");
	}
	
}
