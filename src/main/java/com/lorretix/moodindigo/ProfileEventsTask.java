package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

/**
 * Last stage of the refresh chain. It reads the interest genres in the background, then builds
 * the genre lists on the UI thread.
 */
final class ProfileEventsTask extends AsyncTask {
    private FullProfile profile;

    private ProfileEventsTask(FullProfile profile) {
        super();
        this.profile = profile;
    }

    ProfileEventsTask(FullProfile profile, byte unused) {
        this(profile);
    }

    private Void fetchData() {
        try {
            // An IOException is only logged. onPostExecute still runs.
            this.profile.readInterestGenres();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.fetchData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.profile.profileDialog.dismiss();
        if(this.profile.interestGenreJson != null) {
            try {
                this.profile.parseInterestGenres();
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }

        // showInterests runs even when interestGenreJson was null or failed to parse.
        try {
            this.profile.showInterests();
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        this.profile.profileDialog = new ProgressDialog(this.profile);
        this.profile.profileDialog.setMessage("Loading...");
        this.profile.profileDialog.show();
        super.onPreExecute();
    }
}
