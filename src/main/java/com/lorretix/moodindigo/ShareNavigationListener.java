/*
 * Click handler for the schedule screen: each click starts the Share activity with an intent built
 * from the fragment's host activity.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

/**
 * Starts the Share activity rather than swapping fragments as the other buttons do.
 */
final class ShareNavigationListener implements View.OnClickListener
{
	private ScheduleFragment fragment;
	ShareNavigationListener(ScheduleFragment scheduleFragment){
    fragment= scheduleFragment;
}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.getActivity(),Share.class);
		fragment.startActivity(intent);    		
	}
}
