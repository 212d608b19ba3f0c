/*
 * Opens ParticularCompetition for the tapped competition row. It passes the row's detail map and
 * the matching events-list entry, looked up by event_id.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens a competition. The row's tag is its index into the genre's list of event maps.
 */
final class CompetitionClickListener implements View.OnClickListener {
	private Competitions competitions;
	private final ArrayList<HashMap<String, String>> items;

	CompetitionClickListener(Competitions competitions, ArrayList<HashMap<String, String>> items) {
		this.competitions = competitions;
		this.items = items;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be an Integer within the range of items, or the cast or the get throws.
		HashMap<String, String> details = items.get((Integer) v.getTag());
		Intent intent = new Intent(competitions, ParticularCompetition.class);
		intent.putExtra("compiDetails", details);
		// The event's entry in the downloaded events list, "" when it has no id or no entry
		String eventInfo = competitions.eventInfoById.get(details.get("event_id"));
		// An empty string is sent in place of null, so the extra is always present as a String.
		intent.putExtra("eventInfo", eventInfo == null ? "" : eventInfo);
		competitions.startActivity(intent);
	}
}
