/*
 * Lists proshow genres passed in the intent as coloured, clickable rows. Each genre's value in
 * proshowsHashMap is parsed as JSON, and its "intro" string is collected into introsByGenre. Each
 * row is then inflated with a shade chosen by position and tagged with its index for
 * ProshowClickListener.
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

public class Proshows extends FragmentActivity{

	private LinearLayout container;

	ArrayList<String> genres;
	private HashMap<String, String> proshowsMap;
	HashMap<String, String> introsByGenre;

	public Proshows() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proshows);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		proshowsMap = (HashMap<String, String>) getIntent().getSerializableExtra(
				"proshowsHashMap");
		genres = getIntent().getStringArrayListExtra("proshowsGenres");

		int genresLength = genres.size();
		introsByGenre = new HashMap<String, String>();
		// A genre whose JSON fails to parse or lacks an intro is printed and skipped, so
		// introsByGenre can have fewer entries than genres.
		for (int i = 0; i < genresLength; i++) {
			try {
				JSONObject objectRep = new JSONObject(proshowsMap.get(genres
						.get(i)));
				introsByGenre.put(genres.get(i),
						objectRep.getString("intro"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		container = (LinearLayout) findViewById(R.id.proshowsGrid);

		LayoutInflater inflater = this.getLayoutInflater();
		for (int i = 0; i < genres.size(); i++) {

			View eachProshow = inflater.inflate(
					R.layout.layout_single_proshow_genre, null);
			RelativeLayout layout = (RelativeLayout) eachProshow
					.findViewById(R.id.genreListItem);
			TextView name = (TextView) eachProshow
					.findViewById(R.id.proshowGenre);
			name.setText(genres.get(i));
			// colors holds ten shades picked by position, darkest first, so at most ten genres can
			// be shown.
			layout.setBackgroundColor(Color.parseColor(colors[i]));
			// Rows from index 5 onward get the lighter shades, so their text switches to black for
			// contrast.
			if (i > 4) {
				name.setTextColor(Color.parseColor("#000000"));
			} else {
				name.setTextColor(Color.parseColor("#ffffff"));
			}
			// The row index travels as the view tag so the click listener can tell rows apart.
			layout.setTag(i);
			layout.setOnClickListener(new ProshowClickListener(this));
			container.addView(eachProshow);
		}

	}
private String[] colors = {"#004D40", "#00695C", "#00796B", "#00897B", "#009688",
		"#26A69A", "#4DB6AC", "#80CBC4", "#B2DFDB", "#E0F2F1"};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Applied right after finish so the closing uses these animations instead of the
			// default.
			this.overridePendingTransition(R.anim.animation_leave,
	                R.anim.animation_enter);
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}
}
