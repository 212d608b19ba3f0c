/*
 * Third stage of the profile refresh chain. Like the other stages, it works only through
 * FullProfile's shared fields. Its own dialog is connectionDialog, and it parses eventsResponse on
 * the UI thread after the download.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

/**
 * Downloads the events in the background, then starts ProfileEventsTask. It is the stage after
 * ProfileGenresTask.
 */
final class ProfileRefreshTask extends AsyncTask {
    private FullProfile profile;

    private ProfileRefreshTask(FullProfile profile) {
        super();
        this.profile = profile;
    }

    ProfileRefreshTask(FullProfile profile, byte unused) {
        this(profile);
    }

    private Void refreshProfile() {
        try {
            // An IOException is only logged, so the chain continues with whatever state
            // downloadEvents left.
            this.profile.downloadEvents();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.refreshProfile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.profile.connectionDialog.dismiss();
        // The last stage starts before eventsResponse is parsed. Its onPreExecute runs at once,
        // but its onPostExecute arrives later on this same UI thread, so parseEventsResponse
        // finishes first.
        new ProfileEventsTask(this.profile, ((byte)0)).execute(new Void[0]);
        // A null eventsResponse skips parsing, and a JSONException during parsing is only logged.
        if(this.profile.eventsResponse != null) {
            try {
                this.profile.parseEventsResponse();
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }

        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        this.profile.connectionDialog = new ProgressDialog(this.profile);
        this.profile.connectionDialog.setMessage("Loading...");
        this.profile.connectionDialog.show();
        super.onPreExecute();
    }
}
