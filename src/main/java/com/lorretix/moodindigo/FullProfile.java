/*
 * Shows the user's chosen interest genres, each with the festival events in it, and gives a
 * different star image to events in the user's notification list. onCreate checks the network and
 * reads the stored Facebook id, number and access token. It takes the cached events JSON from the
 * "eventsData" preferences and executes an InterestsSaveTask built with this activity. The nested
 * InterestsSaveTask sets the load order: ask the server for interests and notifications, read
 * genre names from an asset, download the event list, then group the cached events by selected
 * genre. Its worker thread writes these fields, and onPostExecute reads them on the UI thread to
 * show either the no-interests layout or one block per genre.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullProfile extends Activity 
{
	
	/**
	 * Filled from the "interests" field by checkUserInDatabase. A literal "null", in any case,
	 * takes the no-interests path in updateInterestsUi.
	 */
	String selectedIdsString = "";
	String notificationsString = "";
	ProgressDialog loadingDialog,profileDialog,connectionDialog,registrationDialog,saveDialog;
	/**
	 * Maps a genre id to its display name, filled by parseInterestGenres from the bundled asset.
	 */
	HashMap<Integer, String > genreNames= new HashMap<Integer, String>();
	/**
	 * Maps event id text to that event's JSON text, taken from the downloaded list.
	 */
	HashMap<String, String> eventsById = new HashMap<String, String>();
	/**
	 * Maps an event id to whether it is in the user's notification list. buildEventsByGenre puts
	 * false for each grouped event, then showInterests sets true for ids in notificationsString.
	 */
	HashMap<Integer, Boolean> eventStatus = new HashMap<Integer, Boolean>();
	/**
	 * eventsResponse holds the downloaded events text and interestGenreJson the asset text.
	 * eventsJson is the cached copy from preferences, and it is the one buildEventsByGenre groups.
	 */
	String eventsResponse = "",eventsJson,interestGenreJson;
	Registrations registrations;
	/**
	 * Selected genre ids in the order the interests string lists them, which is also the order the
	 * genre blocks appear in.
	 */
	ArrayList<Integer> genreIds = new ArrayList<Integer>();
	private Button headerButton;
	String facebookId = "";
	private GetCLInfo clInfo;
	private String accessToken = "",miNumber = "";
	/**
	 * Holds one list per selected genre id. The lists are seeded before grouping, so a selected
	 * genre with no events still has an empty list.
	 */
	HashMap<Integer, ArrayList<JSONObject>> eventsByGenre = new HashMap<Integer, ArrayList<JSONObject>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The up arrow shown here is handled in onOptionsItemSelected, which finishes the
		// activity.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.full_profile);
		ImageView imgBack = (ImageView)findViewById(R.id.imgBack);
		ImageView imgEventInfoStar = (ImageView)findViewById(R.id.imgEventInfoStar);
		ImageView imgQrCode = (ImageView)findViewById(R.id.imgQrcode);
		ImageView imgSetting = (ImageView) findViewById(R.id.imgSetting);
		ImageView imgExpand = (ImageView) findViewById(R.id.imgExpand);
		imgSetting.setOnClickListener(new FullProfileFragment3Listener(this)); 
		imgExpand.setOnClickListener(new FullProfileFragment2Listener(this));
		imgBack.setOnClickListener(new FullProfileFragment0Listener(this));
		imgEventInfoStar.setOnClickListener(new FullProfileFragment4Listener(this));
		imgQrCode.setOnClickListener(new FullProfileShareListener(this));
		
		// Without a network only a toast appears: no task runs, and clInfo and headerButton stay
		// unset.
		registrations = new Registrations();
		if(!registrations.isNetworkAvailable(this))
			Toast.makeText(this, "No Network Detected", Toast.LENGTH_SHORT).show();
		else{
			clInfo = new GetCLInfo();
			facebookId = registrations.readFile("com.lorretix.moodindigo.fbid", FullProfile.this);
			miNumber = registrations.readFile("com.lorretix.moodindigo.mino", FullProfile.this);
			SharedPreferences prefs = getSharedPreferences("access_token", MODE_PRIVATE);
			String accessTokenValue = prefs.getString("accessToken", "");
			// A stored token is preferred; only when none is stored does accessToken come from
			// clInfo.openFacebookSession.
			if(accessTokenValue.equals(""))
				accessToken = clInfo.openFacebookSession(FullProfile.this,savedInstanceState);
			else
				accessToken = accessTokenValue;
			headerButton = (Button)findViewById(R.id.buttonNext);
			headerButton.setBackgroundColor( Color.parseColor("#616161"));
			headerButton.setOnClickListener(new SubmitSelectionListener(this));
			
			SharedPreferences events = getSharedPreferences("eventsData", MODE_PRIVATE);
			eventsJson = events.getString("eventsData", "");
			
			new com.lorretix.moodindigo.InterestsSaveTask(this, (byte) 0).execute();
		}	
	}
		
		
	/**
	 * Posts fbid and the access token as a form body and reads the whole reply, which must look
	 * like {"data":[{...}]}; only the first element's "interests" and "notifications" are used,
	 * and a missing key throws JSONException. It returns the interests and stores the
	 * notifications in notificationsString, so one request yields both.
	 */
	public final String checkUserInDatabase(String fbId) throws IOException, JSONException
	{		
		String interestsString = "";
		URL url = new URL("https://festival.example/api/checkuserindatabase");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10000 /*milliseconds*/);
		conn.setConnectTimeout(15000 /* milliseconds */);
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);	
		params.add(new BasicNameValuePair("fbid", fbId));
		params.add(new BasicNameValuePair("accesstoken", accessToken));
		// getOutputStream opens the connection, so the body is sent here and the later connect
		// call has no further effect.
		OutputStream os = conn.getOutputStream();
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
		writer.write(buildQuery(params));
		writer.flush();
		writer.close();
		os.close();
		conn.connect();
		InputStream inStream = conn.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(inStream);
		// 50 is only the buffer's starting capacity, since it grows as chunks are appended. Chunks
		// of up to 512 bytes are read until read returns -1 at end of stream.
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		int current = 0;
		byte hold[] = new byte[512];
		try {
			while((current = bis.read(hold)) != -1) 
			{
				baf.append(hold, 0, current);
			}
		} finally {
			// Runs in finally so the connection is released even when a read throws.
			conn.disconnect();
		}
		// Without a charset argument the bytes are decoded with the platform default.
		String str = new String(baf.toByteArray());
		JSONObject jObject = new JSONObject(str);
        JSONArray  jArr = jObject.getJSONArray("data");
        JSONObject jData = jArr.getJSONObject(0);
        interestsString = jData.getString("interests");
        notificationsString = jData.getString("notifications");
		return interestsString;
	}
	
	
	/**
	 * Joins pairs as name=value with & between them, URL-encoding both sides in UTF-8. For
	 * example, fbid "a b" and accesstoken "x&y" give fbid=a+b&accesstoken=x%26y. An empty list
	 * gives an empty string.
	 */
	private static String buildQuery(List<NameValuePair> params) throws UnsupportedEncodingException 
	{
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for(NameValuePair pair : params) 
		{
			if(first)
			{
				first = false;
			}
			else
			{
				result.append("&");
			}
			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return result.toString();
	}
	
	
	/**
	 * Follows the same POST-and-read steps as checkUserInDatabase, sending the notification array,
	 * fbid, token and number, and returns the raw reply text without parsing it.
	 */
	public final String saveNotifications(String notifArray) throws IOException, JSONException
	{
		String notifResp = "";
		URL url = new URL("https://festival.example/api/savenotif");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10000 /*milliseconds*/);
		conn.setConnectTimeout(15000 /* milliseconds*/);
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("notifarray", notifArray));
		params.add(new BasicNameValuePair("fbid",facebookId));
		params.add(new BasicNameValuePair("accesstoken",accessToken));
		params.add(new BasicNameValuePair("mi_no",miNumber));	
		OutputStream os = conn.getOutputStream();
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
		writer.write(buildQuery(params));
		writer.flush();
		writer.close();
		os.close();
		conn.connect();
		InputStream inStream = conn.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(inStream);
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		int current = 0;
		byte hold[] = new byte[512];
		try {
			while((current = bis.read(hold)) != -1) 
			{
				baf.append(hold, 0, current);
			}
		} finally {
			conn.disconnect();
		}
		notifResp = new String(baf.toByteArray());		
		return notifResp;	
	}
	
	// Groups the cached events by the user's selected genre ids
	void buildEventsByGenre() throws JSONException
	{
		// Expects an array of objects whose "genre" array holds objects, each with a "details"
		// array of events.
		JSONArray eventsArray = new JSONArray(eventsJson);
		// The lists are seeded first so that the add below always finds a list for any matching
		// genreId.
		for(int i=0;i<genreIds.size();i++)
		{
			eventsByGenre.put(genreIds.get(i), new ArrayList<JSONObject>());
		}
		int length = eventsArray.length();
		for(int i=0;i<length;i++)
		{
			JSONArray genreArray = eventsArray.getJSONObject(i).getJSONArray("genre");
			int genreLength = genreArray.length();
			for(int j=0;j<genreLength;j++)
			{
				JSONArray detailsArray = genreArray.getJSONObject(j).getJSONArray("details");
				int detailsLength = detailsArray.length();
				for(int k=0;k<detailsLength;k++)
				{
					JSONObject detailsObject = detailsArray.getJSONObject(k);
					// Events with an empty "id" array are skipped. Otherwise only the first id
					// decides the genre, so id [4,9] groups under 4 only.
					if(detailsObject.getJSONArray("id").length() != 0)
					{
						int genreId = detailsObject.getJSONArray("id").getInt(0);
						for(int l=0;l<genreIds.size();l++)
						{
							if(genreId == genreIds.get(l).intValue())
							{
								int eventId;
								try
								{
									eventId = detailsObject.getInt("event_id");
								}
								catch (Exception e)
								{
									e.printStackTrace();
									// -2 marks an event whose event_id could not be read, and such
									// an event is left out of both maps.
									eventId = -2;
								}
								if(eventId != -2)
								{
									eventStatus.put(eventId, false);
									eventsByGenre.get(genreId).add(detailsObject);
								}
								// Stops at the first matching selected id, so a repeated id in
								// genreIds, which shares one list, does not add the event twice.
								break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads interestGenreJson as an array of {id, name} objects; a repeated id keeps the last
	 * name.
	 */
	void parseInterestGenres() throws JSONException
	{
		JSONArray genresArray = new JSONArray(interestGenreJson);
		int length = genresArray.length();
		for(int i=0;i<length;i++)
		{
			JSONObject genreObject = genresArray.getJSONObject(i);
			genreNames.put(genreObject.getInt("id"), genreObject.getString("name"));
		}
	}
	
	void showInterests() throws JSONException
	{
		// notificationsString is a comma list. "12,NaN,7" marks 12 and 7 as followed, "NaN"
		// entries are skipped, and an unparsable entry stays -2 and is ignored, so an empty string
		// marks nothing.
		for(String notifId : notificationsString.split(","))
		{
			if(!notifId.equals("NaN"))
			{
				int eventId = -2;
				try
				{
					eventId = Integer.parseInt(notifId);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if(eventId != -2)
				{
					eventStatus.put(eventId, true);
				}
			}
		}
		LinearLayout mainLayout = (LinearLayout)findViewById(2131492946);
		for(int i=0;i<genreIds.size();i++)
		{
			// Inflates one genre block per selected id, in genreIds order.
			View genreView = getLayoutInflater().inflate(2130903108, null);
			// The tag on the block and its button is the index i, not the genre id, so it indexes
			// genreIds.
			genreView.setTag(Integer.valueOf(i));
			Button genreButton = (Button)genreView.findViewById(R.id.buttonNext);
			genreButton.setTag(Integer.valueOf(i));
			genreButton.setOnClickListener(new GenreButtonListener(this));
			genreButton.setText(genreNames.get(genreIds.get(i)));
			// each genre's event frame gets its own id
			((FrameLayout)genreView.findViewById(2131493011)).setId(i + 1729);
			LinearLayout eventsLayout = (LinearLayout)genreView.findViewById(2131493023);
			// Null when loading stopped before buildEventsByGenre made the genre's list.
			ArrayList<JSONObject> events = eventsByGenre.get(genreIds.get(i));
			int size = events == null ? 0 : events.size();
			for(int j=0;j<size;j++)
			{
				View eventView = getLayoutInflater().inflate(2130903109, null);
				RelativeLayout eventRow = (RelativeLayout)eventView.findViewById(2131493008);
				ImageView starImage = (ImageView)eventView.findViewById(2131492949);
				TextView nameText = (TextView)eventView.findViewById(2131492950);
				TextView onelineText = (TextView)eventView.findViewById(2131492951);
				Button eventButton = (Button)eventView.findViewById(2131492972);
				// j indexes the same events list passed to ProfileItemClickListener below, so the
				// tag and the list stay in step.
				eventButton.setTag(Integer.valueOf(j));
				nameText.setText(events.get(j).getString("name"));
				onelineText.setText(events.get(j).getString("oneline"));
				// Every grouped event got an entry in buildEventsByGenre, so this lookup finds
				// one; true means the id was in the notification list.
				if(eventStatus.get(events.get(j).getInt("event_id")).booleanValue())
				{
					starImage.setImageResource(2130837683);
				}
				// The star's view id and the row's tag both carry the event id rather than the
				// list index.
				starImage.setId(events.get(j).getInt("event_id"));
				eventRow.setTag(Integer.valueOf(events.get(j).getInt("event_id")));
				eventRow.setOnClickListener(new EventRowListener(this));
				eventButton.setOnClickListener(new ProfileItemClickListener(this, events));
				eventsLayout.addView(eventView);
			}
			mainLayout.addView(genreView);
		}
		// Records a screen view: it sets the screen name, sends any locally queued hits, then
		// sends the view hit.
		com.google.android.gms.analytics.Tracker tracker = ((Controller)getApplication()).getTracker(TrackerName.APP_TRACKER);
		tracker.setScreenName("Full Profile");
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
		tracker.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * Joins the lines of the "interestgenre" asset with no separators into interestGenreJson. An
	 * IOException while reading is logged, and whatever was read so far is kept.
	 */
	void readInterestGenres() throws IOException
	{
		AssetManager assets = getResources().getAssets();
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try
		{
			InputStream stream = assets.open("interestgenre");
			if(stream != null)
			{
				reader = new BufferedReader(new InputStreamReader(stream));
			}
			String line;
			while((line = reader.readLine()) != null)
			{
				builder.append(line);
			}
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		interestGenreJson = builder.toString();
	}
	
	/**
	 * Keys each downloaded event by its event_id as text, so a numeric 5 becomes "5"; a repeated
	 * id keeps the last event.
	 */
	void parseEventsResponse() throws JSONException
	{
		JSONArray eventsArray = new JSONArray(eventsResponse);
		int length = eventsArray.length();
		for(int i=0;i<length;i++)
		{
			JSONObject eventObject = eventsArray.getJSONObject(i);
			String eventId = String.valueOf(eventObject.get("event_id"));
			eventsById.put(eventId, eventObject.toString());
		}
	}
	
	/**
	 * Makes a plain GET, since no method is set. The whole body goes to eventsResponse and is also
	 * written to a private app file.
	 */
	void downloadEvents() throws IOException
	{
		URL url = new URL("https://festival.example/api/events");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10000 /*milliseconds*/);
		conn.setConnectTimeout(15000 /* milliseconds */);
		InputStream inStream = conn.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(inStream);
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		int current = 0;
		byte hold[] = new byte[512];
		try {
			while((current = bis.read(hold)) != -1) 
			{
				baf.append(hold, 0, current);
			}
		} finally {
			conn.disconnect();
		}
		String str = eventsResponse = new String(baf.toByteArray());
		try
		{
			// A failed write is swallowed, so eventsResponse is still set and parsing goes on.
			FileOutputStream fos = openFileOutput("iitb.moodindigo.eventsinfo", MODE_PRIVATE);
			fos.write(str.getBytes());
			fos.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
		}
	}
	
	// A literal "null" shows the no-interests layout, anything else gives the selected genre ids
	final void updateInterestsUi()
	{
		if(selectedIdsString.equalsIgnoreCase("null"))
		{
			// Reveals the second layout and hides the back image, the same as the "null" branch in
			// onPostExecute.
			findViewById(R.id.fullprofileSecondLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.imgBack).setVisibility(View.GONE);
		}
		else
		{
			parseSelectedIds();
		}
	}
	
	// The interests string holds genre ids separated by "-"
	private void parseSelectedIds()
	{
		// Appends to genreIds without clearing it, so "3-7-12" adds 3, 7 and 12. Each part must be
		// a decimal integer for Integer.valueOf.
		if(!selectedIdsString.equals(""))
		{
			String[] ids = selectedIdsString.split("-");
			for(int i=0;i<ids.length;i++)
			{
				genreIds.add(Integer.valueOf(ids[i]));
			}
		}
	}
	
	/**
	 * Runs the profile load off the UI thread. The dialog opened in onPreExecute stays up until
	 * onPostExecute, which reads the fields doInBackground filled.
	 */
	private class InterestsSaveTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			saveDialog=new ProgressDialog(FullProfile.this);
			saveDialog.setMessage("Loading settings...");
			saveDialog.setIndeterminate(true);
			// Not cancelable, so the user cannot dismiss the dialog before the load finishes.
			saveDialog.setCancelable(false);
			saveDialog.show();			
		}
		
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try
			{
				// If this request throws, selectedIdsString stays "" and onPostExecute takes the
				// showInterests path with no genres.
				selectedIdsString = checkUserInDatabase(facebookId);
				// Order matters: genreIds must be filled before buildEventsByGenre seeds its
				// lists, and the asset text must be read before parseInterestGenres. An exception
				// skips the remaining steps and leaves the later maps unfilled.
				if(!selectedIdsString.equalsIgnoreCase("null"))
				{
					parseSelectedIds();
					readInterestGenres();
					parseInterestGenres();
					downloadEvents();
					parseEventsResponse();
					buildEventsByGenre();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			saveDialog.dismiss();
			// Runs on the UI thread, so the views can be changed here.
			if(selectedIdsString.equalsIgnoreCase("null"))
			{
				RelativeLayout tempLayout = (RelativeLayout)findViewById(R.id.fullprofileSecondLayout);
				tempLayout.setVisibility(View.VISIBLE);
				ImageView imgTemp = (ImageView)findViewById(R.id.imgBack);
				imgTemp.setVisibility(View.GONE);	
			}
			else
			{
				try
				{
					showInterests();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result;
		switch (item.getItemId()) 
		{
		case android.R.id.home:
				// The home (up) button closes this screen.
				finish();
				result = true;
				break;
		default :
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
