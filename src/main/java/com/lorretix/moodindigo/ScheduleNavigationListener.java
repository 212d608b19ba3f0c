/*
 * Click handler that replaces the content frame with a new ScheduleFragment, which builds its tabs
 * again and starts a new events download, and sets the title to Schedule.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class ScheduleNavigationListener implements View.OnClickListener
{
	private ScheduleFragment fragment;
	ScheduleNavigationListener(ScheduleFragment scheduleFragment){
        fragment= scheduleFragment;
    }
	@Override
	public void onClick(View v)
	{
		fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ScheduleFragment()).commit();
		fragment.getActivity().getActionBar().setTitle("Schedule");
	}
}
