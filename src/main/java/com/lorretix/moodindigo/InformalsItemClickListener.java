/*
 * Opens InformalsInfo for one entry of the Informals list. The clicked view's tag is an Integer
 * index into items. Each item is a HashMap whose "about" and "name" strings become the
 * informalInfo and informalName extras. Its "event_id" is looked up in the activity's venue_map,
 * and the stored JSON supplies the integer venue_id extra.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class InformalsItemClickListener implements
		View.OnClickListener {

	private final ArrayList items;

	private Informals activity;

	InformalsItemClickListener(Informals activity,
			final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onClick(final View v) {
		// It starts empty, so a failed read of "event_id" falls through to the branch that sends
		// venue_id 0.
		String eventId = "";
		// Both colour changes happen inside this one call, and the grey set at the end replaces
		// this blue.
		v.setBackgroundColor(Color.parseColor("#2882ff"));
		final Intent intent = new Intent(
				(this.activity).getBaseContext(),
				InformalsInfo.class);
		intent.putExtra(
				"informalInfo",
				(String) ((HashMap) this.items.get((Integer) v
						.getTag())).get("about"));
		intent.putExtra(
				"informalName",
				(String) ((HashMap) this.items.get((Integer) v
						.getTag())).get("name"));
		try {
			eventId = (String) ((HashMap) this.items
					.get((Integer) v.getTag()))
					.get("event_id");
			System.out.println(eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// venue_id is 0 when the item has no event id or its event is missing from venue_map.
		// A JSON parse failure leaves it unset.
		if (!eventId.equals("")) {
			String eventJson = null;
			try {
				eventJson = this.activity.venue_map
						.get(eventId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (eventJson != null) {

				try {
					intent.putExtra("venue_id", new JSONObject(
							eventJson).getInt("venue_id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				intent.putExtra("venue_id", 0);
			}
		} else {
			intent.putExtra("venue_id", 0);
		}
		v.setBackgroundColor(Color.parseColor("#e7e7e7"));
		activity.startActivity(intent);
	}

}
