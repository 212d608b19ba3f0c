/*
 * Opens the Competitions screen with the first parsed category's genre map and genre-name list as
 * extras, plus an empty "extras" bundle, and a slide transition.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class EventsCompetitionsListener implements View.OnClickListener {
	private EventsFragment eventsFragment;
	
	EventsCompetitionsListener(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}
	@Override
	public final void onClick(View v) {
		Intent t = new Intent(this.eventsFragment.getActivity(), Competitions.class);
    	Bundle extras = new Bundle();
    	
    	// Until EventsLoadTask has added a category, get(0) throws IndexOutOfBoundsException. The
    	// catch then shows a toast asking for a reload instead of starting the screen.
    	try {
	    	t.putExtra("compiHashMap", eventsFragment.genreMaps.get(0));
	    	t.putStringArrayListExtra("compiGenres", eventsFragment.genreLists.get(0));
	    	t.putExtra("extras", extras);
	    	eventsFragment.startActivity(t);
	    	eventsFragment.getActivity().overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    	} catch (IndexOutOfBoundsException ioob) {
    		Toast.makeText(eventsFragment.getActivity(), "Please reload the page", Toast.LENGTH_LONG).show();
    	}
	}
}
