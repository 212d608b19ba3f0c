/*
 * Click handler that replaces the activity's content frame with a new ContactsFragment, commits
 * the transaction, and sets the action bar title to CONTACTS.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class ContactsNavigationListener implements View.OnClickListener {
	private ScheduleFragment fragment;

	ContactsNavigationListener(ScheduleFragment scheduleFragment) {
		fragment = scheduleFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ContactsFragment())
				.commit();
		fragment.getActivity().getActionBar().setTitle("CONTACTS");
	}
}
