/*
 * Loads the stored events file for EventsFragment. onPreExecute shows the fragment's progress
 * dialog, and doInBackground reads the file from the app's files directory into the fragment's
 * json field off the main thread. onPostExecute dismisses the dialog and parses that JSON into
 * genreLists and genreMaps.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventsLoadTask extends AsyncTask<Void, Void, Void> {
	private EventsFragment eventsFragment;
	
	EventsLoadTask(EventsFragment eventsFragment) {
		this.eventsFragment = eventsFragment;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		File eventsFile = new File(this.eventsFragment.getActivity().getApplicationContext().getFilesDir(), "iitb.moodindigo.eventsdata");
		StringBuilder text = new StringBuilder();
		// Lines are appended without separators; on a read failure json keeps its previous value.
		try (BufferedReader br = new BufferedReader(new FileReader(eventsFile))) {
			String line;
			while ((line = br.readLine()) != null) {
				text.append(line);
			}
			this.eventsFragment.json = text.toString();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final void onPostExecute(Void result) {
		HashMap<String, String> map;
		ArrayList<String> list;
		int progress = 0;
		this.eventsFragment.progressDialog.dismiss();
		if(this.eventsFragment.json != null) {
			try {
				JSONArray events = new JSONArray(this.eventsFragment.json);
				// Exactly five categories are read, each needing a "genre" array of objects with a
				// "name" field. A short array or missing field raises JSONException, which stops
				// the loop; categories already added stay, and later indices are absent.
				while(progress < 5) {
					JSONObject category = events.getJSONObject(progress);
					JSONArray genres = category.getJSONArray("genre");
					int genresLength = genres.length();
					map = new HashMap<String, String>();
					list = new ArrayList<String>();
					int progress2 = 0;
					while(progress2 < genresLength) {
						JSONObject  o = genres.getJSONObject(progress2);
						String genre = o.getString("name");
						list.add(genre);
						// A duplicate name appears twice in the list, but the map keeps only the
						// last object for it.
						map.put(genre, o.toString());
						progress2++;
					}
					this.eventsFragment.genreLists.add(list);
					this.eventsFragment.genreMaps.add(map);
					progress++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
	protected final void onPreExecute() {
		this.eventsFragment.progressDialog = new ProgressDialog(this.eventsFragment.getActivity());
		this.eventsFragment.progressDialog.setMessage("Loading...");
		this.eventsFragment.progressDialog.show();
		super.onPreExecute();
	}
}
