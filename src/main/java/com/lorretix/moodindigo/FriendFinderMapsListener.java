package com.lorretix.moodindigo;

import android.view.View;

/**
 * Each click builds a new MapsFragment with argument 0 and sets the action bar title to MAPS.
 */
final class FriendFinderMapsListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderMapsListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		friendFinderFragment.getActivity().e().a().b(R.id.container, new MapsFragment(0)).a();
		friendFinderFragment.getActivity().getActionBar().setTitle("MAPS");
	}
}
