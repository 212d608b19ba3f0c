/*
 * Switches the host activity's main content to the schedule screen when the menu's schedule view
 * is tapped.
 */
package com.lorretix.moodindigo;

import android.view.View;

/**
 * Holds only the menu fragment and reaches the activity through it on each click.
 */
final class MenuScheduleListener implements View.OnClickListener
{
	private MenuFragment fragment;

	MenuScheduleListener( MenuFragment fragment)
	{
		 this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		// A new ScheduleFragment is built on every click. getActivity() is null if this fragment
		// is detached.
		fragment.getActivity().getSupportFragmentManager()
										.beginTransaction()
										.replace(R.id.content_frame, new ScheduleFragment())
										.commit();
		// Unlike the other titles, this one is not in upper case.
		fragment.getActivity().getActionBar().setTitle("Schedule");
	}

}
