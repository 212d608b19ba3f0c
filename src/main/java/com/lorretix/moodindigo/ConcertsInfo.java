/*
 * Shows one concert: the "concertName" extra becomes the title, and the "concertInfo" extra is
 * rendered as HTML in a WebView.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class ConcertsInfo extends Activity{
	private String concertName="";
	private String concertInfo="";
	private TextView titleView;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.concerts_concertinfo);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		Bundle extras = getIntent().getExtras();
		concertName=extras.getString("concertName");
		concertInfo=extras.getString("concertInfo");
		titleView=(TextView)findViewById(R.id.compinflatedtext);
		titleView.setText(concertName);
		
		webView=(WebView)findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		String startString="<html><body>";
		String endString = "</body></html>";
		// The info string is inserted as an HTML fragment inside a body element, so any tags it
		// holds are rendered.
		String txtData = startString+concertInfo+endString;
		// Uses a null base URL and an explicit UTF-8 charset, matching the default encoding set
		// above, so non-ASCII text displays correctly.
		webView.loadDataWithBaseURL(null, txtData, "text/html; charset=UTF-8", "UTF-8", null);
	}
	
	/**
	 * To handle the back on actionbar 
	 */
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
