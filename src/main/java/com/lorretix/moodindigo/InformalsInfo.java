/*
 * Activity that shows one informal's name as the heading and its info text as HTML in a WebView.
 * It reads informalName, informalInfo and venue_id from the launching intent's extras, which must
 * be present. The tab bar listeners and the back button listener each receive this activity.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class InformalsInfo extends Activity {

	private TextView heading;
	private WebView webView;
	private String info = "";
	private String name = "";
	private Button back;

	/**
	 * Stays 0 until onCreate reads the extra; getInt also gives 0 when the key is absent.
	 */
	int venue_id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.venue_info_layout);

		int[] tabIds = { R.id.maps, R.id.contacts, R.id.events, R.id.schedule,
				R.id.share };
		ImageView[] tabs = new ImageView[5];

		for (int i = 0; i < 5; i++) {
			tabs[i] = (ImageView) findViewById(tabIds[i]);
		}

		tabs[0].setOnClickListener(new InformalsInfoMainFragment3Listener(this));
		tabs[1].setOnClickListener(new InformalsInfoMainFragment2Listener(this));
		tabs[2].setOnClickListener(new InformalsInfoMainFragment0Listener(this));
		tabs[3].setOnClickListener(new InformalsInfoMainFragment4Listener(this));
		tabs[4].setOnClickListener(new InformalsInfoShareListener(this));

		getActionBar().setDisplayHomeAsUpEnabled(true);

		name = getIntent().getExtras().getString("informalName");
		info = getIntent().getExtras().getString("informalInfo");
		venue_id = getIntent().getExtras().getInt("venue_id");

		heading = (TextView) findViewById(R.id.heading_title);
		heading.setText(name);

		back = (Button) findViewById(R.id.next);
		webView = (WebView) findViewById(R.id.webView);
		
		// info is inserted into the body as it is, so its markup is rendered; a null extra would
		// appear as the text null.
		String html = "<html><body>" + info + "</body></html>";

		// The charset is given in the MIME type as well as in the encoding argument.
		webView.loadData(html, "text/html; charset=UTF-8", "UTF-8");
		
		back.setOnClickListener(new InformalsInfoVenueListener(this));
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
