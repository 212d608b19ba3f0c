/*
 * Builds the contacts screen: it inflates the shared tab bar layout, wires each tab to a listener
 * that swaps fragments or opens sharing, reads the bundled contact.json asset into ordered
 * headings and per-heading contact lists, then inflates one heading block per group with up to
 * four rows. heading_text keeps the file order while hmap holds the contacts keyed by heading, so
 * the render loop walks heading_text and looks each heading up in hmap. Last, it reports a screen
 * view through the application's tracker.
 */
package com.lorretix.moodindigo;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContactsFragment extends android.support.v4.app.Fragment {

	private LinearLayout contactsLayout;
	/**
	 * Headings in file order; the render loop depends on this list for ordering because hmap keeps
	 * none.
	 */
	private ArrayList<String> heading_text = new ArrayList<String>();
	/**
	 * Heading to its contacts, each a map with name, email and phone keys; a heading that appears
	 * twice renders two blocks that both show the later group, since put replaces the earlier
	 * list.
	 */
	private HashMap<String, ArrayList<HashMap<String, String>>> hmap = new HashMap<String, ArrayList<HashMap<String, String>>>();

	@SuppressWarnings("deprecation")
	@Override
	public final View onCreateView(LayoutInflater inf, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inf.inflate(R.layout.main_tabs_layout, container, false);

		// Order here matches the listeners set below: index 0 maps, 1 contacts, 2 events, 3
		// schedule, 4 share.
		int[] tabIds = { R.id.maps, R.id.contacts, R.id.events, R.id.schedule,
				R.id.share };
		ImageView[] tabs = new ImageView[5];

		for (int i = 0; i < 5; i++) {
			tabs[i] = (ImageView) layout.findViewById(tabIds[i]);
		}

		tabs[0].setOnClickListener(new MapsClickListener(this));
		tabs[1].setOnClickListener(new ContactsClickListener(this));
		tabs[2].setOnClickListener(new EventsClickListener(this));
		tabs[3].setOnClickListener(new ScheduleClickListener(this));
		tabs[4].setOnClickListener(new ShareClickListener(this));

		contactsLayout = (LinearLayout) layout.findViewById(R.id.linear_cont);

		String contacts_json = "";

		try {
			AssetManager am = getResources().getAssets();
			// try-with-resources closes the asset stream; lines are joined without newlines, which
			// the JSON parse does not need.
			try (InputStream is = am.open("contact.json")) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = null;
				StringBuilder builder = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				contacts_json = builder.toString();

			} catch (IOException e) {
				// A read failure is only logged; the parse below then runs on whatever text was
				// gathered.
				e.printStackTrace();
			}

			JSONArray jarr = new JSONArray(contacts_json);
			int arr_len = jarr.length();

			for (int j = 0; j < arr_len; j++) {
				JSONObject jobj = jarr.getJSONObject(j);
				heading_text.add(jobj.getString("heading"));
				ArrayList<HashMap<String, String>> ar = new ArrayList<HashMap<String, String>>();
				// The empty list is stored first and filled by reference in the inner loop, so
				// hmap sees every contact added to ar.
				hmap.put(heading_text.get(j), ar);
				JSONArray jar = jobj.getJSONArray("under");

				for (int i = 0; i < jar.length(); i++) {
					HashMap<String, String> m = new HashMap<String, String>();
					JSONObject job = jar.getJSONObject(i);

					// name, email and phone are all required; a missing key makes getString throw,
					// and the outer catch stops parsing, keeping the headings and contacts read so
					// far.
					m.put("name", job.getString("name"));
					m.put("email", job.getString("email"));
					m.put("phone", job.getString("phone"));

					ar.add(m);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		int len = heading_text.size();

		for (int k = 0; k < len; k++) {
			// Inflated without a parent and attached to contactsLayout at the end of this
			// iteration.
			View new_view = inf.inflate(R.layout.contact_heading, null);
			TextView head = (TextView) new_view
					.findViewById(R.id.heading_title);
			String head_text = heading_text.get(k);
			head.setText(head_text.toUpperCase());

			// four rows, hidden until a contact is placed in them
			RelativeLayout[] rl = new RelativeLayout[4];
			rl[0] = (RelativeLayout) new_view.findViewById(R.id.row1);
			rl[1] = (RelativeLayout) new_view.findViewById(R.id.row2);
			rl[2] = (RelativeLayout) new_view.findViewById(R.id.row3);
			rl[3] = (RelativeLayout) new_view.findViewById(R.id.row4);

			for (int i = 0; i < rl.length; i++) {
				rl[i].setVisibility(View.GONE);
			}

			final ArrayList<HashMap<String, String>> r = hmap.get(head_text);

			int rows = 0;

			// two contacts start at the second row
			if (r.size() == 2) {
				rows = 1;
			}

			// rows advances with p, so each contact fills the next row; with two contacts rows
			// runs 1 then 2, showing row2 and row3, and with three it runs 0 to 2, showing row1 to
			// row3.
			for (int p = 0; p < r.size(); p++, rows++) {
				View new_row = inf.inflate(R.layout.contact_row, null);
				TextView names = (TextView) new_row
						.findViewById(R.id.contact_name);
				TextView email = (TextView) new_row
						.findViewById(R.id.messages);
				TextView phone = (TextView) new_row
						.findViewById(R.id.name_value);

				names.setText(r.get(p).get("name"));
				email.setText(r.get(p).get("email"));

				SpannableString content = new SpannableString(r.get(p).get(
						"phone"));
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

				phone.setText(content);
				// The phone text is underlined and tappable; CallContactListener is given this
				// row's name, email and phone views.
				phone.setOnClickListener(new CallContactListener(this,
						new TextView[] { names, email, phone }));

				rl[rows].setVisibility(View.VISIBLE);
				rl[rows].addView(new_row);
			}
			contactsLayout.addView(new_view);

		}

		// The application must be a Controller for this cast; queued local hits are dispatched
		// before the new screen view is sent.
		Tracker t = ((Controller) (getActivity().getApplication()))
				.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Contacts");
		GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
		t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());

		return layout;
	}
}
