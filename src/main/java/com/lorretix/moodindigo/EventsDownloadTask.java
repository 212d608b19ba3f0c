/*
 * Background task that fetches the events JSON off the UI thread while a loading dialog, stored on
 * the owning ScheduleFragment, is shown. On completion it dismisses that dialog, saves a non-empty
 * response under the events preferences, and then rebuilds the fragment's day pager from whatever
 * is stored, so a failed download falls back to events saved by an earlier run.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

/**
 * Downloads all events using the events API
 * 
 * 
 */
public final class EventsDownloadTask extends AsyncTask {
	
	private ScheduleFragment fragment;
	public EventsDownloadTask(ScheduleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * An IOException yields an empty string, which onPostExecute treats as no new data and does
	 * not store.
	 */
	private String downloadEvents() {
		String response = "";
		try {
			// Fetch the JSON
			response = ScheduleFragment.fetchEvents();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	@Override
	protected void onPreExecute() {
    	fragment.progressDialog = new ProgressDialog(fragment.getActivity());
 		fragment.progressDialog.setMessage("Loading...");
 		fragment.progressDialog.show();
    	super.onPreExecute();

    };
    @Override
	protected Object doInBackground(Object ... params) {
		return downloadEvents();
	}
    @Override
	protected void onPostExecute(Object result) {
		String response = (String)result;
		
		fragment.progressDialog.dismiss();
		// Store the events in shared prefs
		if (!response.equals("")) {
			// The same preferences file and key are read by ScheduleFragment.setupViewPager and by
			// DayEventsFragment when recreated.
			SharedPreferences preferences =fragment.getActivity().getSharedPreferences("events", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("events", response);
			editor.commit();
		}

		// Set up the view pager with the stored events
		try {
			fragment.setupViewPager();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    	super.onPostExecute(result);
	}
}
