/*
 * Starts the Share activity from the friend finder's share icon, with the fragment's hosting
 * activity as the context and no extras.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class FriendFinderShareListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderShareListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(friendFinderFragment.getActivity(), Share.class);
		friendFinderFragment.startActivity(i);
	}
}
