/*
 * Click handler that replaces the activity's content frame with a new EventsFragment, commits the
 * transaction, and sets the action bar title to EVENTS.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class EventsNavigationListener implements View.OnClickListener
{
	private ScheduleFragment fragment;
	EventsNavigationListener(ScheduleFragment scheduleFragment){
        fragment= scheduleFragment;
    }
	@Override
	public void onClick(View v)
	{
		fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EventsFragment()).commit();
		fragment.getActivity().getActionBar().setTitle("EVENTS");
	}
}
