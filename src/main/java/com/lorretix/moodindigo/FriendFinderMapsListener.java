/*
 * Replaces the content frame with a MapsFragment built with argument 0 and titles the action bar
 * MAPS, with no back-stack entry for returning here.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class FriendFinderMapsListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderMapsListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		friendFinderFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MapsFragment(0)).commit();
		friendFinderFragment.getActivity().getActionBar().setTitle("MAPS");
	}
}
