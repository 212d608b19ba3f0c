/*
 * Builds the competitions screen from two intent extras: a genre list, and a map from each genre
 * to a JSON string whose "details" array lists that genre's events. onCreate turns each genre's
 * JSON into a list of string maps in eventsByGenre. It then inflates one coloured header per
 * genre, with one clickable row per event below it. At the same time CompetitionsLoadTask
 * downloads the full events list into eventsJson on a background thread, and only afterwards, back
 * on the UI thread, parseEventsInfo fills eventInfoById from it. Footer icons and the action bar
 * back button handle navigation.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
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

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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

public class Competitions extends FragmentActivity {

	//get all the details is the array
	//get all names in thw genre className[]
	//display them by categories
	//on click,load the cmp info activity

	private LinearLayout listContainer;
	/**
	 * Maps a genre name to its raw JSON string, as received in the intent; onCreate parses each
	 * value once.
	 */
	private HashMap<String,String> detailsByGenre;
	ArrayList<String> genres;
	/**
	 * Maps a genre name to its events. Each event is a map with the keys name, about, rules,
	 * prizes, registration and status, plus event_id when present.
	 */
	private HashMap<String,ArrayList<HashMap<String,String>>> eventsByGenre;
	ProgressDialog progressDialog;
	/**
	 * Holds the raw events JSON. downloadEventsInfo writes it on the worker thread and
	 * parseEventsInfo reads it afterwards; it stays empty if the download throws before reading
	 * finishes.
	 */
	String eventsJson="";

	/**
	 * One shade per header row, picked by genre position; past ten genres the shades repeat.
	 */
	private String[] colors = {"#004D40","#00695C","#00796B","#00897B","#009688","#26A69A","#4DB6AC","#80CBC4","#B2DFDB","#E0F2F1"};
	public Competitions(){
		eventsByGenre = new HashMap<String,ArrayList<HashMap<String,String>>>();
		genres = new ArrayList<String>();
	}
	/**
	 * Filled only when the load task finishes, so it is empty while the loading dialog is showing.
	 */
	HashMap<String,String> eventInfoById = new HashMap<String,String>();

	/**
	 * Maps every event of the downloaded events list to its JSON by event id
	 */
	static void parseEventsInfo(Competitions competitions) throws JSONException {
		// An empty eventsJson, left by a failed download, makes this constructor throw
		// JSONException. onPostExecute prints it and the map stays empty.
		JSONArray jsonArray = new JSONArray(competitions.eventsJson);
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// A numeric id such as 42 becomes the key "42". A later event with the same id
			// replaces the earlier one.
			String eventId = String.valueOf(jsonObject.get("event_id"));
			competitions.eventInfoById.put(eventId, jsonObject.toString());
		}
	}

	/**
	 * Downloads the events list and caches it in a private file
	 */
	static void downloadEventsInfo(Competitions competitions) throws IOException {
		// This is a blocking network call, run only from doInBackground. An exception while
		// connecting or reading propagates out and leaves eventsJson unchanged.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://m.festapp.example/api/events").openConnection();
		conn.setReadTimeout( 10000 /*milliseconds*/ );
		conn.setConnectTimeout( 15000 /* milliseconds */ );
		InputStream inputRead = conn.getInputStream();
		BufferedInputStream instream = new BufferedInputStream(inputRead);
		// The buffer grows as needed; 50 is only its starting capacity, and each read appends up
		// to 512 bytes.
		ByteArrayBuffer baf = new ByteArrayBuffer(50);

		int current = 0;
		byte[] buffer = new byte[512];
		try {
			while ((current = instream.read(buffer)) != -1) {
				baf.append(buffer, 0, current);
			}
		} finally {
			conn.disconnect();
		}

		// The field is set before the file write, so a failed cache write does not stop parsing.
		// The bytes are decoded with the platform default charset.
		String jsonString = competitions.eventsJson = new String(baf.toByteArray());
		try {
			// MODE_PRIVATE replaces any earlier copy of the cache file.
			FileOutputStream fos = competitions.openFileOutput("iitb.moodindigo.eventsinfo", Context.MODE_PRIVATE);
			fos.write(jsonString.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle arg) {
		super.onCreate(arg);
		setContentView(R.layout.footbar_competitions);
		
		//Footer Connections
		ImageView[] footimages={(ImageView)findViewById(R.id.imageComp),(ImageView)findViewById(R.id.imageConc),(ImageView)findViewById(R.id.imageHome),(ImageView)findViewById(R.id.imageWork),(ImageView)findViewById(R.id.imageShare)};
		footimages[0].setOnClickListener(new NavigateCompetitionsFragment3Listener(this));//Comppetition
		footimages[1].setOnClickListener(new NavigateCompetitionsFragment2Listener(this));//Concert
		footimages[2].setOnClickListener(new NavigateCompetitionsFragment0Listener(this));//Home
		footimages[3].setOnClickListener(new NavigateCompetitionsFragment4Listener(this));//Workshop
		footimages[4].setOnClickListener(new ShareCompetitionsListener(this));//Share
		
		//DisplayActionBarBackButton
		getActionBar().setDisplayHomeAsUpEnabled(true);
		detailsByGenre = (HashMap<String, String>)getIntent().getSerializableExtra("compiHashMap");
		genres = getIntent().getStringArrayListExtra("compiGenres");
		// execute runs onPreExecute at once on this thread, so the dialog shows first; the
		// download then proceeds in parallel with the list building below.
		new CompetitionsLoadTask().execute();
		
		
		//Preparing the data
		for(int i=0;i<genres.size();i++) {
			ArrayList<HashMap<String, String>> arrayList=new ArrayList<HashMap<String, String>>();
			eventsByGenre.put(genres.get(i), arrayList);
			try {
				// Each genre value must be a JSON object with a "details" array. A parse failure
				// keeps the events read so far and goes on with the next genre.
				JSONObject jsonObject=new JSONObject(detailsByGenre.get(genres.get(i)));
				JSONArray jsonArray=jsonObject.getJSONArray("details");
				int size_jsonArray=jsonArray.length();
				for(int j=0;j<size_jsonArray;j++) {
					JSONObject jsonObject2=jsonArray.getJSONObject(j);
					HashMap<String, String> hashMap=new HashMap<String, String>();
					hashMap.put("name",jsonObject2.getString("name"));
					hashMap.put("about",jsonObject2.getString("intro"));
					hashMap.put("rules", jsonObject2.getString("rules"));
					hashMap.put("prizes", jsonObject2.getString("prizes"));
	
					// event_id is read with get rather than getString, so both a number and a
					// string work. If it is missing, the catch leaves this empty and the key is
					// left out of the map.
					String event_id = "";
					try{
						event_id=String.valueOf(jsonObject2.get("event_id"));}catch(Exception e){e.printStackTrace();}
					if(event_id!="") hashMap.put("event_id", event_id);
					hashMap.put("registration", jsonObject2.getString("registration"));
					// A missing or non-boolean status counts as open and is stored as "true".
					boolean bool_status=true;
					try{
						bool_status=jsonObject2.getBoolean("status");}catch(Exception e){}
					if(bool_status) hashMap.put("status", "true");
					else  hashMap.put("status", "false");
					arrayList.add(hashMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		listContainer = (LinearLayout)findViewById(R.id.headercompi);
		LayoutInflater mInflater=getLayoutInflater();
		
		//inflate the list
		for(int i=0;i<genres.size();i++){
			View convertView=mInflater.inflate(R.layout.competitionslistview,null);
			LinearLayout detailsColour=(LinearLayout)convertView.findViewById(R.id.compinflatedlistview);
			RelativeLayout backgroundColour=(RelativeLayout)convertView.findViewById(R.id.colorlayoutcompi);
			FrameLayout headingBar = (FrameLayout)convertView.findViewById(R.id.frameLayoutid);
			// Header frames get the ids 0, 1, 2 and so on in genre order, matching the tag set on
			// the coloured layout below.
			headingBar.setId(i);
			TextView textView=(TextView)convertView.findViewById(R.id.compinflatedtext);
			textView.setText(genres.get(i).toUpperCase());
			// For example, genre 12 gets colors[12 % 10], which is colors[2], "#00796B".
			backgroundColour.setBackgroundColor(Color.parseColor(colors[i % colors.length]));
			textView.setTextColor(Color.parseColor("#fafafa"));
			// The tag carries the genre index for the toggle listener.
			backgroundColour.setTag(i);
			backgroundColour.setOnClickListener(new ToggleCompetitionPanelListener(this));
			listContainer.addView(convertView);
			
			
			//creating inner list
			final LayoutInflater inflater = this.getLayoutInflater();
			ArrayList<HashMap<String, String>> arrayList=eventsByGenre.get(genres.get(i));
			int size=arrayList.size();
			for(int j=0;j<size;j++) {
				
				View convertView_two = inflater.inflate(R.layout.compinfo, null);
				
				// The tag is the row's index into arrayList, the same list handed to this row's
				// listener.
				convertView_two.setTag(j);
				TextView infoTextview = (TextView) convertView_two.findViewById(R.id.compinflatedtext);
				
				infoTextview.setText(arrayList.get(j).get("name"));
				// Each row gets a new listener holding its genre's event list.
				convertView_two.setOnClickListener(new CompetitionClickListener(this,arrayList));
				detailsColour.addView(convertView_two);
			}
	
		}
	
		
		
		
		
		//Analytics
		Controller application = (Controller) getApplication();
		// getTracker creates the app tracker on first use and returns the cached one after that.
		com.google.android.gms.analytics.Tracker mTracker = application.getTracker(TrackerName.APP_TRACKER);
		mTracker.setScreenName("Competitions");
		// Sends any queued hits now instead of waiting for the next scheduled dispatch.
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
		mTracker.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Downloads the events list behind a "Loading..." dialog, then maps it by event id
	 */
	private class CompetitionsLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Created on the UI thread and kept in the activity field so that onPostExecute can
			// dismiss it.
			progressDialog = new ProgressDialog(Competitions.this);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				downloadEventsInfo(Competitions.this);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before parsing, so the dialog closes even if the JSON is bad.
			progressDialog.dismiss();
			try {
				parseEventsInfo(Competitions.this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * To handle the back on actionbar 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar up button, enabled in onCreate, closes this screen.
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
