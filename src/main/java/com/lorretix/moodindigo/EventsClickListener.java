/*
 * Swaps the activity's content frame for an EventsFragment and sets the action bar title to match
 * the events tab.
 */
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
		frag.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EventsFragment()).commit();
		frag.getActivity().getActionBar().setTitle("EVENTS");
	}
}
