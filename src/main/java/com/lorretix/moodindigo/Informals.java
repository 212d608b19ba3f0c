/*
 * Activity that lists informal events grouped by genre. It takes a genre list and a genre-to-JSON
 * map from the launching intent, parses each genre's details array into name, about and event_id
 * maps in info, then inflates one coloured, tappable header per genre with a row per item.
 * InformalsLoadTask is started with this activity; fetchVenueResponse downloads the events feed
 * into venue_response, and parseVenueResponse indexes it by event id in venue_map, so parsing must
 * follow fetching. A screen view is recorded at the end of onCreate.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Informals extends FragmentActivity {

	ArrayList<String> genres;

	ProgressDialog progressDialog;

	private LinearLayout container;

	/**
	 * Genre name to a JSON string holding a details array; taken from the intent extra named
	 * HashMap.
	 */
	private HashMap<String, String> detailsByGenre;

	/**
	 * Genre to its items, each with name, about and event_id keys; filled completely before any
	 * view is built.
	 */
	private HashMap<String, ArrayList<HashMap<String, String>>> info = new HashMap<String, ArrayList<HashMap<String, String>>>();

	/**
	 * Event id, as a string, to the JSON text of that event; written by parseVenueResponse.
	 */
	HashMap<String, String> venue_map = new HashMap<String, String>();
	String venue_response = "";

	/**
	 * Header background per genre index, from darkest to lightest; genre o uses entry o.
	 */
	private String[] colorStrings = { "#004D40", "#00695C", "#00796B",
			"#00897B", "#009688", "#26A69A", "#4DB6AC", "#80CBC4", "#B2DFDB",
			"#E0F2F1" };

	// maps each event id to the json of that event
	void parseVenueResponse() throws JSONException {
		JSONArray jarr = new JSONArray(venue_response);
		int len = jarr.length();
		for (int i = 0; i < len; i++) {
			JSONObject jobj = jarr.getJSONObject(i);
			// get plus valueOf gives numeric and string ids the same key form, so 12 and "12" both
			// become "12"; a repeated id keeps the last object.
			String eventId = String.valueOf(jobj.get("event_id"));
			venue_map.put(eventId, jobj.toString());
		}
	}

	// downloads the event list into venue_response
	void fetchVenueResponse() throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(
				"http://m.festival.example/api/events").openConnection();
		con.setReadTimeout(10000);
		con.setConnectTimeout(15000);

		// A default GET request; the body is read in 512-byte chunks, the connection is closed in
		// finally, and the bytes are decoded with the platform charset.
		InputStream is = con.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		byte[] chunk = new byte[512];
		int current;
		try {
			while ((current = bis.read(chunk)) != -1) {
				baf.append(chunk, 0, current);
			}
		} finally {
			con.disconnect();
		}
		venue_response = new String(baf.toByteArray());
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.informals_layout);

		int[] tabIds = { R.id.maps, R.id.contacts, R.id.events, R.id.schedule,
				R.id.share };
		ImageView[] tabs = new ImageView[5];

		for (int i = 0; i < 5; i++) {
			tabs[i] = (ImageView) findViewById(tabIds[i]);
		}

		tabs[0].setOnClickListener(new InformalsTab3Listener(this));
		tabs[1].setOnClickListener(new InformalsTab2Listener(this));
		tabs[2].setOnClickListener(new InformalsTab0Listener(this));
		tabs[3].setOnClickListener(new InformalsTab4Listener(this));
		tabs[4].setOnClickListener(new InformalsShareListener(this));

		getActionBar().setDisplayHomeAsUpEnabled(true);

		getIntent().getExtras();

		// Unchecked cast; the extra must have been put as a serialized HashMap of strings.
		detailsByGenre = (HashMap<String, String>) getIntent()
				.getSerializableExtra("HashMap");

		genres = getIntent().getStringArrayListExtra("Genres");

		new InformalsLoadTask(this, (byte) 0).execute();

		for (int i = 0, num = genres.size(); i < num; i++) {

			ArrayList<HashMap<String, String>> ar = new ArrayList<HashMap<String, String>>();
			// The list is stored before parsing, so a genre whose JSON fails keeps the items added
			// before the failure, possibly none, and the loop continues with the next genre.
			info.put(genres.get(i), ar);

			try {
				JSONObject job = new JSONObject(detailsByGenre.get(genres
						.get(i)));

				JSONArray jar = job.getJSONArray("details");
				int arrLength = jar.length();

				for (int j = 0; j < arrLength; j++) {
					JSONObject jobj = jar.getJSONObject(j);
					HashMap<String, String> h_map = new HashMap<String, String>();

					h_map.put("name", jobj.getString("name"));
					h_map.put("about", jobj.getString("intro"));
					// getInt requires a numeric event_id; it is stored back as a string.
					h_map.put("event_id", String.valueOf(jobj.getInt("event_id")));
					ar.add(h_map);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		container = (LinearLayout) findViewById(R.id.venue_container);

		LayoutInflater i = getLayoutInflater();

		for (int o = 0; o < genres.size(); o++) {
			View new_category = i.inflate(R.layout.faculty_row, null);
			LinearLayout child = (LinearLayout) new_category
					.findViewById(R.id.cat_child_cont);
			RelativeLayout t_row = (RelativeLayout) new_category
					.findViewById(R.id.tr);

			FrameLayout fab_cont = (FrameLayout) new_category
					.findViewById(R.id.fab_info_cont);
			// Replaces the layout id with the genre index, e.g. 0 for the first genre, so each
			// genre's frame has its own id.
			fab_cont.setId(o);

			TextView heading = (TextView) new_category
					.findViewById(R.id.heading_title);
			heading.setText(genres.get(o).toUpperCase());

			t_row.setBackgroundColor(Color.parseColor(colorStrings[o]));
			heading.setTextColor(Color.parseColor("#fafafa"));
			// The tag carries the genre index, the only per-header data the shared
			// InformalsToggleListener can read from the clicked view.
			t_row.setTag(o);

			t_row.setOnClickListener(new InformalsToggleListener(this));

			LayoutInflater item_inf = getLayoutInflater();

			ArrayList<HashMap<String, String>> items = info.get(genres.get(o));
			int len = items.size();

			for (int q = 0; q < len; q++) {
				View new_row = item_inf.inflate(R.layout.venue_row, null);
				TextView title = (TextView) new_row
						.findViewById(R.id.heading_title);
				// The tag is the item's index within its genre; together with the items list given
				// to the listener it identifies the tapped item.
				new_row.setTag(q);

				title.setText(items.get(q).get("name"));
				new_row.setOnClickListener(new InformalsItemClickListener(this, items));
				child.addView(new_row);
			}
			container.addView(new_category);
		}

		// The application must be a Controller; queued hits are dispatched before this screen view
		// is sent.
		Tracker t = ((Controller) (getApplication()))
				.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Informals");
		GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
		t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
