/*
 * From the friend finder screen, replaces the activity's content frame with a new ContactsFragment
 * and titles the action bar CONTACTS; the commit is not added to the back stack.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class FriendFinderContactsListener implements View.OnClickListener {
	private FriendFinderFragment friendFinderFragment;
	
	FriendFinderContactsListener(FriendFinderFragment friendFinderFragment) {
		this.friendFinderFragment = friendFinderFragment;
	}

	@Override
	public final void onClick(View v) {
		friendFinderFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ContactsFragment()).commit();
		friendFinderFragment.getActivity().getActionBar().setTitle("CONTACTS");
	}
}
