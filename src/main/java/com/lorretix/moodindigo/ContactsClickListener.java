/*
 * Swaps the activity's content frame for a fresh ContactsFragment and sets the action bar title,
 * so tapping the contacts tab rebuilds the contact list.
 */
package com.lorretix.moodindigo;

import android.view.View;

@SuppressWarnings("deprecation")
final class ContactsClickListener implements View.OnClickListener {
	private ContactsFragment frag;

	ContactsClickListener(ContactsFragment f) {
		this.frag = f;
	}

	@Override
	public final void onClick(View v) {
		frag.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new ContactsFragment()).commit();
		frag.getActivity().getActionBar().setTitle("CONTACTS");
	}
}
