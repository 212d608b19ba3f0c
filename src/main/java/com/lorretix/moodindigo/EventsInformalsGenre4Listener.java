/*
 * Opens the Informals screen for category index 4, the last one the load task fills, passing its
 * genre map and name list. If fewer than five categories were parsed, get(4) throws
 * IndexOutOfBoundsException and a reload toast appears instead.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class EventsInformalsGenre4Listener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsInformalsGenre4Listener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			Intent informals = new Intent(this.eventsFragment.getActivity(), Informals.class);
	        informals.putExtra("HashMap", eventsFragment.genreMaps.get(4));
	        informals.putStringArrayListExtra("Genres", eventsFragment.genreLists.get(4));
	        eventsFragment.startActivity(informals);
	        eventsFragment.getActivity().overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
		} catch (IndexOutOfBoundsException ioob)  {
			Toast.makeText(eventsFragment.getActivity(), "Please reload the page", Toast.LENGTH_LONG).show();
		}
	}
}
