/*
 * Shows one proshow, with its name in a text view and its info wrapped in a minimal HTML page in a
 * WebView; the up button closes it.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

public class ProshowsInfo extends Activity {
	private String proshowName = "";
	private String proshowInfo = "";
	
	private	WebView infoView;
	private TextView nameView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityproshowinfo);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// getString returns null for a missing key, replacing the empty-string defaults.
		proshowName = getIntent().getExtras().getString("proshowName");
		proshowInfo = getIntent().getExtras().getString("proshowInfo");

		// Assigning name to the textview
		nameView = (TextView) findViewById(R.id.proshowGenre);
		nameView.setText(proshowName);

		// Assigning description to the webview
		infoView = (WebView) findViewById(R.id.favBigImageView1);
		// String concatenation turns a null proshowInfo into the literal text "null" on the page.
		String description = "<html><body>" + proshowInfo + "</body></html>";
		infoView.loadData(description, "text/html",  null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}
}
