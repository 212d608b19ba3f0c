/*
 * Swaps the activity's content frame for a new ScheduleFragment and titles the action bar
 * Schedule; nothing is pushed to the back stack.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class EventsScheduleListener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsScheduleListener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	@Override
	public final void onClick(View v) {
		eventsFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ScheduleFragment()).commit();
		eventsFragment.getActivity().getActionBar().setTitle("Schedule");
	}

}
