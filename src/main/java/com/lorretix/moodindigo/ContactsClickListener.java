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
		frag.getActivity().e().a()
				.b(R.id.container, new ContactsFragment()).a();
		frag.getActivity().getActionBar().setTitle("CONTACTS");
	}
}
