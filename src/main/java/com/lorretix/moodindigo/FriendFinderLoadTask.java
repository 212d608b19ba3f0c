/*
 * Fetches friends in the background for FriendFinderFragment and plots them. onPreExecute shows
 * the fragment's progress dialog, and doInBackground calls requestFriends. onPostExecute dismisses
 * the dialog and parses the reply: an object with a boolean "status" and a "data" array of objects
 * holding "name" and a "location" string. Each friend gets a map marker with its info window
 * opened.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendFinderLoadTask extends AsyncTask<Void, Void, String> {
		private FriendFinderFragment friendFinderFragment;
		
		public FriendFinderLoadTask(FriendFinderFragment friendFinderFragment) {
			this.friendFinderFragment = friendFinderFragment;
		}
	
		/**
		 * Returns an empty string when the request throws IOException; that reaches onPostExecute
		 * as text that cannot be parsed.
		 */
		private String fetchData() {
			String output = "";
			try {
				output = this.friendFinderFragment.requestFriends();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return output;
		}
		
		@Override
		protected final String doInBackground(Void... params) {
			return fetchData();
		}
		
		protected final void onPostExecute(String result) {
			this.friendFinderFragment.progressDialog.dismiss();
			try {
				JSONObject jResp = new JSONObject(result);
				boolean status = jResp.getBoolean("status");
				if(status) {
					JSONArray friends = jResp.getJSONArray("data");
					int progress = 0;
					int maxFriends = friends.length();
					String location;
					while(progress < maxFriends) {
						JSONObject f = friends.getJSONObject(progress);
						String name = f.getString("name");
						location = f.getString("location");
						// Quotes are stripped before splitting on commas, so "'12.5,-3.25'" gives
						// latitude 12.5 and longitude -3.25; anything after a second comma is
						// ignored.
						location = location.replace("'", "");
						String[] lat_long = location.split(",");
						try {
							double lat = Double.parseDouble(lat_long[0]);											// parse latitude and longitude
							double lng = Double.parseDouble(lat_long[1]);
							LatLng latLng = new LatLng(lat, lng);
							// Each marker is titled with the friend's name, and its info window is
							// opened as it is added.
							this.friendFinderFragment.map.addMarker(new MarkerOptions().position(latLng).title(name)).showInfoWindow();
						} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
							// A friend without a "lat,lng" location gets no marker.
							e.printStackTrace();
						}
						progress++;
					}
				} else if (this.friendFinderFragment.getActivity() != null) {
					// Shown only when a parsed response has status false and the fragment is still
					// attached. Parse failures are just logged.
					Toast.makeText(this.friendFinderFragment.getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
		protected final void onPreExecute() {
			this.friendFinderFragment.progressDialog = new ProgressDialog(this.friendFinderFragment.getActivity());
			this.friendFinderFragment.progressDialog.setMessage("Loading....");
			this.friendFinderFragment.progressDialog.show();
			super.onPreExecute();
		}
	}
