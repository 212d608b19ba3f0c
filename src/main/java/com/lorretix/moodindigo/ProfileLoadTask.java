/*
 * Loads the profile details for ProfileFragment. onPreExecute shows a progress dialog, and
 * doInBackground copies a string from the updatesJson shared preferences into the fragment's json
 * field. onPostExecute dismisses the dialog and parses the string as a JSON array of objects with
 * title and data. It appends those pairs to the fragment's parallel lists and calls
 * populateDetails.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileLoadTask extends AsyncTask {
    private ProfileFragment fragment;

    private ProfileLoadTask(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    /**
     * The byte parameter is never read; it only separates this package-visible constructor from
     * the private one.
     */
    ProfileLoadTask(ProfileFragment profileFragment, byte b) {
        this(profileFragment);
    }

    private Void loadPreferences() {
        // The key is the updatesUrl string resource. A missing entry gives "", which JSONArray
        // rejects with a JSONException that is caught below, so no rows appear.
        this.fragment.json = this.fragment.getActivity().getSharedPreferences("updatesJson", Context.MODE_PRIVATE).getString(this.fragment.getString(R.string.updatesUrl), "");
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadPreferences();
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.fragment.progressDialog.dismiss();
        if (this.fragment.json != null) {
            try {
                JSONArray liveEventsArray = new JSONArray(this.fragment.json);
                int liveEventsCount = liveEventsArray.length();
                // Each element needs both keys. A missing one throws and ends the loop, and
                // populateDetails is then skipped, although the pairs already appended stay in the
                // lists.
                for (int i = 0; i < liveEventsCount; i++) {
                    JSONObject eventListing = liveEventsArray.getJSONObject(i);
                    this.fragment.titles.add(eventListing.getString("title"));
                    this.fragment.values.add(eventListing.getString("data"));
                }
                this.fragment.populateDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.fragment.progressDialog.setMessage("Loading...");
        this.fragment.progressDialog.show();
        super.onPreExecute();
    }
}
