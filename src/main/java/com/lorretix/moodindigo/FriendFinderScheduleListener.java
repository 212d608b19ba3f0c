/*
 * From the friend finder screen, swaps the activity's content frame for a new ScheduleFragment and
 * titles the action bar Schedule, without adding the change to the back stack.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class FriendFinderScheduleListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderScheduleListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		friendFinderFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ScheduleFragment()).commit();
		friendFinderFragment.getActivity().getActionBar().setTitle("Schedule");
	}
}
