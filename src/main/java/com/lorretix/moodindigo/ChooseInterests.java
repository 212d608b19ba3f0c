/*
 * Shows the interest genres as toggle buttons and sends the chosen genre ids to the server.
 * onCreate wires the navigation and submit buttons, reads the stored Facebook id, then starts
 * LoadInterestsTask. getInterests does network work and must run off the UI thread, while
 * putInterests adds views and must run on it. sendInterests and onSubmitResponse carry out the
 * submit round trip.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the interest genres as toggle buttons, the stored selection switched on, and submits the
 * chosen genre ids.
 */
public class ChooseInterests extends Activity
{
	/**
	 * Keyed by button id, which is the genre's index in interestNames; its genre id is index + 1.
	 */
	HashMap<Integer, Boolean> selected = new HashMap<Integer, Boolean>();
	/**
	 * Filled in server order by putInterests, so index i names the genre with id i + 1.
	 */
	ArrayList<String> interestNames = new ArrayList<String>();
	Registrations registrations;
	// Used for its checkUserInDatabase, which gives the stored selection
	FullProfile profile = new FullProfile();
	/**
	 * The Facebook id read from the private file in onCreate; sendInterests sends it with every
	 * save.
	 */
	String fbId = "";
	// The stored genre ids joined by "-", e.g. "1-3"
	String rawInterests = "";
	/**
	 * Holds the raw JSON array of genres or the marker "Network Error". putInterests parses it, so
	 * the marker makes putInterests throw JSONException.
	 */
	String interestsJson;
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_interests);
		findViewById(R.id.maps).setOnClickListener(new NavigateFragment3Listener(this));
		findViewById(R.id.contacts).setOnClickListener(new NavigateFragment2Listener(this));
		findViewById(R.id.events).setOnClickListener(new NavigateFragment0Listener(this));
		findViewById(R.id.schedule).setOnClickListener(new NavigateFragment4Listener(this));
		findViewById(R.id.share).setOnClickListener(new ShareInterestsListener(this));
		findViewById(R.id.submit_interests).setOnClickListener(new SubmitInterestsListener(this));
		
		registrations = new Registrations();
		fbId = registrations.readFile("com.lorretix.moodindigo.fbid", this);
		new LoadInterestsTask(this).execute();
	}
	
	// The interest genres from the server, or "Network Error" with no network
	final void getInterests() throws IOException
	{
		if(!registrations.isNetworkAvailable(this))
			interestsJson = "Network Error";
		else
			interestsJson = Registrations.request("https://festival.example/api/interestgenre", null);
	}
	
	// One button per genre, its id the genre's index, coloured on when rawInterests holds index + 1
	final void putInterests() throws JSONException
	{
		// With rawInterests empty, split yields one empty string, so no button starts on. For
		// example, "1-3" switches on the buttons at index 0 and 2.
		List<String> chosen = Arrays.asList(rawInterests.split("-"));
		LinearLayout layout = (LinearLayout)findViewById(R.id.interests_layout);
		JSONArray genres = new JSONArray(interestsJson);
		for(int i=0;i<genres.length();i++)
		{
			interestNames.add(genres.getJSONObject(i).getString("name"));
			boolean on = chosen.contains(String.valueOf(i+1));
			selected.put(i, on);
			Button button = new Button(this);
			// Button ids are the indices 0, 1, 2 and so on, the same keys used in selected.
			button.setId(i);
			button.setText(interestNames.get(i));
			button.setBackgroundColor(Color.parseColor(on ? "#009688" : "#fafafa"));
			button.setTextColor(Color.parseColor(on ? "#fafafa" : "#757575"));
			button.setOnClickListener(new InterestToggleListener(this));
			layout.addView(button);
		}
	}
	
	/**
	 * The interests string is sent unchanged, so its format is set by the caller. The method
	 * returns whatever Registrations.request returns for the form pairs.
	 */
	final String sendInterests(String interests) throws IOException
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("fbid", fbId));
		params.add(new BasicNameValuePair("interests", interests));
		return Registrations.request("https://festival.example/api/saveinterests", params);
	}
	
	// Shows the server's message. A saved selection is fetched again on the next visit ("/").
	final void onSubmitResponse(String response) throws JSONException
	{
		// Throws JSONException unless the response is an object with a boolean "status" and a
		// string "message".
		JSONObject json = new JSONObject(response);
		if(json.getBoolean("status"))
			getSharedPreferences("rawinterests", MODE_PRIVATE).edit().putString("raw_interests", "/").commit();
		Toast.makeText(this, json.getString("message"), Toast.LENGTH_LONG).show();
	}
}
