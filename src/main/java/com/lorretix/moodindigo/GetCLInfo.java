/*
 * Activity that looks up a record for a number typed into inputField and shows the server's reply
 * as a coloured status message and a detail table. onCreate wires the tab bar, reads registration
 * data through Registrations, records a screen view, opens a Facebook session and finally attaches
 * SearchClickListener to the submit button. requestClInfo and showClInfo form a fetch-then-show
 * pair: the string the first returns is what the second parses. Facebook session changes arrive
 * through mCallback, which calls onSessionStateChange.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class GetCLInfo extends Activity {

	private UiLifecycleHelper uiHelper;
	private Button submitButton;
	/**
	 * Slot 0 is the status message and slots 1 to 4 the name, email, phone and mi_no values; they
	 * are filled in onCreate, so showClInfo needs onCreate to have run.
	 */
	private TextView[] messageViews = new TextView[5];
	EditText inputField;

	ProgressDialog progressDialog;
	
	private Registrations reg;

	// facebook status selection changed
	private Session.StatusCallback mCallback = new SessionStatusListener(this);

	// make url data from name value pairs
	static String getQuery(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		// Joins pairs as name=value with ampersands between them, each part URL-encoded as UTF-8;
		// for example the pair mi_noentered and "MI 12" gives mi_noentered=MI+12.
		StringBuilder result = new StringBuilder();
		// The flag keeps the separator off the front of the result.
		boolean first = true;

		for (NameValuePair pair : params) {
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	// requests the user's own profile once the session is open
	void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// Only an opened session fetches the user's profile; states that are neither opened nor
		// closed do nothing.
		if (state.isOpened()) {
			Request.newMeRequest(session, new EmptyGraphUserCallback(this)).executeAsync();
		} else if (state.isClosed()) {
			Log.d("SESSION NOT OPENED", "SESSION NOT OPENED");
		}
	}
	
	// opens facebook session
	public final String openFacebookSession(Activity act, Bundle savedInstanceState) {
		// onActivityResult forwards to uiHelper, so this method must run before any activity
		// result arrives.
		uiHelper = new UiLifecycleHelper(act, mCallback);
		uiHelper.onCreate(savedInstanceState);

		// The true argument lets the login UI appear; the token is returned only if the session is
		// already open when this call returns, otherwise the fallback below is returned.
		Session session = Session.openActiveSession(act, true, mCallback);

		if (session != null) {
			if (session.getState().isOpened())
				return session.getAccessToken();
		}

		return "";
	}
	
	// request CL info
	public final String requestClInfo(String mino) throws IOException, JSONException {
		// Timeouts are in milliseconds: 15 seconds to connect, 10 seconds per read.
		HttpURLConnection con = (HttpURLConnection) new URL(
				"http://m.festival.example/api/clinfo").openConnection();
		con.setReadTimeout(10000);
		con.setConnectTimeout(15000);

		con.setRequestMethod("POST");
		con.setDoInput(true);
		con.setDoOutput(true);

		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("mi_noentered", mino));

		// The form body is written and its streams closed before reading; getOutputStream has
		// already opened the connection, so the connect call after it does nothing more.
		OutputStream os = con.getOutputStream();
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os,
				"UTF-8"));
		writer.write(getQuery(params));
		writer.flush();
		writer.close();
		os.close();

		con.connect();

		// The reply is read in 512-byte chunks into a buffer that starts at 50 bytes and grows;
		// disconnect runs even if a read throws.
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
		// The bytes are decoded with the platform default charset.
		return new String(baf.toByteArray());
	}
	
	@SuppressWarnings("deprecation")
	public final void showClInfo(String response) throws JSONException {
		// The reply must hold message and status; when status is true it must also hold a data
		// array whose first object has name, email, phone and mi_no, and any missing key throws
		// JSONException to the caller.
		JSONObject jObject = new JSONObject(response);
		
		messageViews[0].setText(jObject.getString("message"));
		messageViews[0].setVisibility(View.VISIBLE);
		messageViews[0].setTextColor(Color.parseColor("#ffffff"));
		if(jObject.getBoolean("status")) {
			messageViews[0].setBackgroundColor(Color.parseColor("#0a920d")); // dark green
			
			JSONObject clInfo = jObject.getJSONArray("data").getJSONObject(0);
			
			messageViews[1].setText(clInfo.getString("name"));
			messageViews[2].setText(clInfo.getString("email"));
			messageViews[3].setText(clInfo.getString("phone"));
			messageViews[4].setText(clInfo.getString("mi_no"));
			
			RelativeLayout table = (RelativeLayout) findViewById(R.id.table);
			table.setVisibility(View.VISIBLE);
			
			// The phone value becomes tappable only after a successful lookup.
			messageViews[3].setOnClickListener(new DialNumberListener(this));
		}
		else {
			messageViews[0].setBackgroundColor(Color.parseColor("#bd0d0d")); // red
			
			RelativeLayout table = (RelativeLayout) findViewById(R.id.table);
			// Hiding the table on failure stops values from an earlier successful lookup from
			// staying on screen.
			table.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the helper so the session can complete a login started by
		// openActiveSession.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.get_cl_info_layout);

		int[] tabIds = {
				R.id.maps, R.id.contacts, R.id.events,
				R.id.schedule, R.id.share };
		
		ImageView[] tabs = new ImageView[5];

		for(int i=0; i<5; i++) {
			tabs[i] = (ImageView) findViewById(tabIds[i]);
		}

		// Tabs keep the tabIds order, but the listener numbers differ from tab positions; for
		// example, the maps tab at index 0 gets OpenMainFragment3Listener.
		tabs[0].setOnClickListener(new OpenMainFragment3Listener(this));
		tabs[1].setOnClickListener(new OpenMainFragment2Listener(this));
		tabs[2].setOnClickListener(new OpenMainFragment0Listener(this));
		tabs[3].setOnClickListener(new OpenMainFragment4Listener(this));
		tabs[4].setOnClickListener(new ShareActivityListener(this));

		reg = new Registrations();
		reg.readFile("co.iitb.moodindigo.fbid", getBaseContext());

		getActionBar().setDisplayHomeAsUpEnabled(true);

		inputField = (EditText) findViewById(R.id.message_body);
		
		messageViews[0] = (TextView) findViewById(R.id.messages);
		messageViews[1] = (TextView) findViewById(R.id.name_value);
		messageViews[2] = (TextView) findViewById(R.id.email_value);
		messageViews[3] = (TextView) findViewById(R.id.phone_value);
		messageViews[4] = (TextView) findViewById(R.id.mi_no_value);
		
		// Get tracker.
		Tracker t = ((Controller) getApplication()).getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("GetCLInfo");
		GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
		t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());

		submitButton = (Button) findViewById(R.id.next);
		
		// The returned token is not used here; session state arrives later through mCallback.
		openFacebookSession(this, savedInstanceState);
		
		// Attached last, after inputField and messageViews are assigned, so a click never finds
		// them unset.
		submitButton.setOnClickListener(new SearchClickListener(this));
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
