/*
 * Displays one genre's name and HTML description, both passed in as intent extras. The description
 * is wrapped in a minimal html/body page before it is loaded into the WebView, and the Up button
 * finishes the activity.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows one Arts and Ideas genre: the "artName" extra as the title and "artInfo" as HTML.
 */
public class ArtsAndIdeasInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityproshowinfo);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		((TextView) findViewById(R.id.proshowGenre)).setText(getIntent().getExtras().getString("artName"));
		// A missing artInfo extra is concatenated as the text "null".
		String description = "<html><body>" + getIntent().getExtras().getString("artInfo") + "</body></html>";
		((WebView) findViewById(R.id.favBigImageView1)).loadData(description, "text/html; charset=UTF-8", "UTF-8");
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
