/*
 * Builds a tappable, coloured list of Arts and Ideas genres from the intent extras. onCreate first
 * fills intros by parsing each genre's JSON. It then inflates one row per genre, tags the row with
 * its index and gives it an ArtsAndIdeasItemListener bound to this activity. The Up button just
 * finishes the activity.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the Arts and Ideas genres from the "artsGenres" and "artsHashMap" extras (genre name to
 * the genre's JSON). Tapping one is handled by ArtsAndIdeasItemListener.
 */
public class ArtsAndIdeas extends FragmentActivity {

	ArrayList<String> genres;
	// Genre name to that genre's "intro" text
	HashMap<String, String> intros = new HashMap<String, String>();

	/**
	 * Row backgrounds are picked by index, so genres must hold at most ten entries.
	 */
	private String[] colors = {"#004D40", "#00695C", "#00796B", "#00897B", "#009688",
			"#26A69A", "#4DB6AC", "#80CBC4", "#B2DFDB", "#E0F2F1"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proshows);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		HashMap<String, String> artsMap = (HashMap<String, String>) getIntent()
				.getSerializableExtra("artsHashMap");
		genres = getIntent().getStringArrayListExtra("artsGenres");
		// A genre whose JSON fails to parse or lacks "intro" is only logged and gets no intros
		// entry, but its row is still drawn by the second loop.
		for (int i = 0; i < genres.size(); i++) {
			try {
				intros.put(genres.get(i), new JSONObject(artsMap.get(genres.get(i))).getString("intro"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		LinearLayout container = (LinearLayout) findViewById(R.id.proshowsGrid);
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < genres.size(); i++) {
			View item = inflater.inflate(R.layout.layout_single_proshow_genre, null);
			RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.genreListItem);
			TextView name = (TextView) item.findViewById(R.id.proshowGenre);
			name.setText(genres.get(i));
			layout.setBackgroundColor(Color.parseColor(colors[i]));
			// The text colour switches at index 5, so rows 0 to 4 share one colour and rows 5 to 9
			// the other, to suit the later backgrounds.
			name.setTextColor(Color.parseColor(i > 4 ? "#000000" : "#ffffff"));
			// Each row gets its own listener that holds only the activity, so this index tag is
			// the only thing that tells the rows apart.
			layout.setTag(i);
			layout.setOnClickListener(new ArtsAndIdeasItemListener(this));
			container.addView(item);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
