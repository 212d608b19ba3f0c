package com.lorretix.moodindigo;

import android.view.View;

@SuppressWarnings("deprecation")
final class EventsClickListener implements View.OnClickListener {
	private ContactsFragment frag;

	EventsClickListener(ContactsFragment f) {
		this.frag = f;
	}

	@Override
	public final void onClick(View v) {
		frag.getActivity().e().a().b(R.id.container, new EventsFragment()).a();
		frag.getActivity().getActionBar().setTitle("EVENTS");
	}
}
