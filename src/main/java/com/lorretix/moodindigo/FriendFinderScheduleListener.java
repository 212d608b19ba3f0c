package com.lorretix.moodindigo;

import android.view.View;

/**
 * Each click builds a new ScheduleFragment and sets the action bar title to Schedule.
 */
final class FriendFinderScheduleListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderScheduleListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		friendFinderFragment.getActivity().e().a().b(R.id.container, new ScheduleFragment()).a();
		friendFinderFragment.getActivity().getActionBar().setTitle("Schedule");
	}
}
