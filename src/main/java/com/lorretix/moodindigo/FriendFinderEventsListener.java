package com.lorretix.moodindigo;

import android.view.View;

/**
 * Each click builds a new EventsFragment, which reloads stored events, and sets the title to
 * EVENTS.
 */
final class FriendFinderEventsListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderEventsListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		friendFinderFragment.getActivity().e().a().b(R.id.container, new EventsFragment()).a();
		friendFinderFragment.getActivity().getActionBar().setTitle("EVENTS");
	}
}
