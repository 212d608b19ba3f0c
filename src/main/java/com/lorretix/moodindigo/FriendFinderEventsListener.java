/*
 * Replaces the content frame with a new EventsFragment, which reloads the events file when
 * created, and titles the action bar EVENTS, leaving nothing on the back stack.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class FriendFinderEventsListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderEventsListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		friendFinderFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EventsFragment()).commit();
		friendFinderFragment.getActivity().getActionBar().setTitle("EVENTS");
	}
}
