/*
 * Renders one festival day's events as a vertical list of cards inside the layout's events_list
 * container. The events either come from the three-argument constructor or, when the framework
 * recreates the fragment with only its arguments, are rebuilt by filtering the stored events JSON
 * by the saved day. Each card shows the event name in upper case, a start-end time cut to hours
 * and minutes for that day, the venue name found by id in the venues JSON, and an edge color
 * chosen by department.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dynamically render the schedule for each date
 * 
 * 
 */
public class DayEventsFragment extends Fragment {
	// eventsList - json for all events and day - What day
	private ArrayList<JSONObject> events;
	/**
	 * A 1-based festival day; it also indexes each event's time array as day - 1, so day 1 reads
	 * element 0.
	 */
	private int day;
	private String venuesJson;
	private LinearLayout container;
	/**
	 * Hex strings, parsed per card by Color.parseColor.
	 */
	private String[] colors = { "#00BFA5", "#FF1744", "#D500F9" };
	private ProgressDialog progressDialog;

	public DayEventsFragment() {
	}

	/**
	 * The day also goes into the arguments bundle because only arguments survive recreation, which
	 * uses the no-argument constructor and leaves events null.
	 */
	public DayEventsFragment(ArrayList<JSONObject> eventsList, int day,
			String venuesJson) {
		events = eventsList;
		this.day = day;
		this.venuesJson = venuesJson;
		Bundle args = new Bundle();
		args.putInt("day", day);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the view and render inside the scroll view
		View rootView = inflater.inflate(R.layout.fragment_events, container,
				false);
		// The dialog is shown and dismissed within this same call, around the card-building loop.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		new EventFilter();
		getActivity().getSharedPreferences("eventsData", Context.MODE_PRIVATE)
				.getString("eventsData", "");
		this.container = (LinearLayout) rootView
				.findViewById(R.id.events_list);
		if (events == null) {
			// Recreated by the framework: the day's events are filtered again from the stored
			// schedule, as ScheduleFragment does.
			day = getArguments().getInt("day");
			venuesJson = AccoFragment.readAsset("venues.json", false, getActivity());
			try {
				events = EventFilter.filterByDay(getActivity().getSharedPreferences("events", Context.MODE_PRIVATE)
						.getString("events", ""), day);
			} catch (JSONException e) {
				e.printStackTrace();
				// On a parse failure the day shows no cards instead of failing the view creation.
				events = new ArrayList<JSONObject>();
			}
		}
		int size = events.size();

		for (int i = 0; i < size; i++) {
			LayoutInflater eventInflater = getActivity().getLayoutInflater();
			// Inflated with no parent, so the card is attached only by the addView call at the end
			// of the loop.
			View article = eventInflater.inflate(R.layout.eachevent, null);

			try {
				// Set texts
				TextView event_text = (TextView) article
						.findViewById(R.id.event_name);
				event_text.setText(events.get(i).getString("event_name")
						.toUpperCase());
				// Render the time as per day
				JSONArray timeArray = events.get(i).getJSONArray("time");
				// Keeps the part after T, so a value ending in T18:30:00 gives 18:30:00; a value
				// without T has no element 1 and throws ArrayIndexOutOfBoundsException, which is
				// caught below.
				String time_start = timeArray.getJSONObject(day - 1)
						.getString("start_time").split("T")[1];
				String time_end = timeArray.getJSONObject(day - 1)
						.getString("end_time").split("T")[1];

				String[] start = time_start.split(":");
				String[] end = time_end.split(":");
				// Drops the seconds: 18:30:00 becomes 18:30, and with an end of 20:00:00 the card
				// shows 18:30-20:00.
				time_start = start[0] + ":" + start[1];
				time_end = end[0] + ":" + end[1];
				time_start = time_start + "-" + time_end;

				TextView time = (TextView) article
						.findViewById(R.id.event_duration);
				time.setText(time_start);

				// Venue info
				int venueId = events.get(i).getInt("venue_id");
				JSONArray venueArray = new JSONArray(venuesJson);
				// Scans every venue; if several share the id, the last match's name is the one
				// left, and no match leaves the layout's default text.
				for (int j = 0; j < venueArray.length(); j++) {
					if (venueArray.getJSONObject(j).getInt("venue_id") == venueId) {
						TextView venueText = (TextView) article
								.findViewById(R.id.event_venue);
						venueText.setText(venueArray.getJSONObject(j).getString(
								"venue_name"));
					}
				}

				// Department specific color
				int dept_id = events.get(i).getInt("department_id");
				RelativeLayout colorDiv = (RelativeLayout) article
						.findViewById(R.id.right_edge);
				// Department 1 gets the first color, 2 the second, and any other id the third.
				if (dept_id == 1) {
					colorDiv.setBackgroundColor(Color.parseColor(colors[0]));
				} else if (dept_id == 2) {
					colorDiv.setBackgroundColor(Color.parseColor(colors[1]));
				} else {
					colorDiv.setBackgroundColor(Color.parseColor(colors[2]));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			// Runs even after a caught exception, so each event yields one card, holding only the
			// fields set before the failure.
			this.container.addView(article);
		}

		progressDialog.dismiss();
		return rootView;

	}
}
