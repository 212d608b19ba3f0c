/*
 * Opens the Informals screen for category index 1, passing its genre map and name list, with a
 * slide transition. Until EventsLoadTask has added at least two categories, get(1) throws
 * IndexOutOfBoundsException and a toast asks for a reload.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class EventsInformalsGenre1Listener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	EventsInformalsGenre1Listener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			Intent informals = new Intent(this.eventsFragment.getActivity(), Informals.class);
	        informals.putExtra("HashMap", eventsFragment.genreMaps.get(1));
	        informals.putStringArrayListExtra("Genres", eventsFragment.genreLists.get(1));
	        eventsFragment.startActivity(informals);
	        eventsFragment.getActivity().overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
		} catch (IndexOutOfBoundsException e) {
			Toast.makeText(eventsFragment.getActivity(), "Please reload the page", Toast.LENGTH_LONG).show();
		}
	}
}
