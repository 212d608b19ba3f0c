/*
 * Replaces the activity's content frame with a new ContactsFragment and titles the action bar
 * CONTACTS; the transaction is not added to the back stack.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class EventsContactsListener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsContactsListener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	@Override
	public final void onClick(View v) {
		eventsFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ContactsFragment()).commit();
		eventsFragment.getActivity().getActionBar().setTitle("CONTACTS");
	}

}
