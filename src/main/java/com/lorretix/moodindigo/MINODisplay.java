/*
 * Shows the mi_no string passed in the launching intent and attaches MinoDisplaySplashListener to
 * the details view. It also records a screen view through the application's tracker.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MINODisplay extends Activity {

	@SuppressWarnings("unused")
	private TextView minoView, detailsView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mino_display_layout);

		minoView = (TextView) findViewById(R.id.messages);
		detailsView = (TextView) findViewById(R.id.name_value);

		// getExtras must not be null here; if mi_no is absent, the layout's own text stays in
		// place.
		String mino = getIntent().getExtras().getString("mi_no");

		if (mino != null)
			minoView.setText(mino);

		Tracker t = ((Controller) (getApplication()))
				.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("MINO Display");
		GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
		t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());

		detailsView.setOnClickListener(new MinoDisplaySplashListener(this));
	}
}
