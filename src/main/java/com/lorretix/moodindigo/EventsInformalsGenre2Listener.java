/*
 * Opens the Informals screen for category index 2 with its genre map and name list, starting it
 * through the hosting activity. If fewer than three categories are loaded, get(2) throws and a
 * reload toast is shown.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class EventsInformalsGenre2Listener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsInformalsGenre2Listener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	
	@Override
	public final void onClick(View v) {
		Intent t = new Intent(eventsFragment.getActivity(), Informals.class);
		try {
	        t.putExtra("HashMap", eventsFragment.genreMaps.get(2));
	        t.putStringArrayListExtra("Genres", eventsFragment.genreLists.get(2));
	        eventsFragment.getActivity().startActivity(t);
	        eventsFragment.getActivity().overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
		} catch (IndexOutOfBoundsException ioob)  {
			Toast.makeText(eventsFragment.getActivity(), "Please reload the page", Toast.LENGTH_LONG).show();
		}
	}
}
