/*
 * Second stage of the profile refresh chain, started by InterestsSaveTask. While its dialog shows,
 * it calls buildEventsByGenre in the background when eventsJson exists. It then dismisses the
 * dialog and starts ProfileRefreshTask.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONException;

final class ProfileGenresTask extends AsyncTask {
    private FullProfile profile;

    private ProfileGenresTask(FullProfile profile) {
        super();
        this.profile = profile;
    }

    ProfileGenresTask(FullProfile profile, byte unused) {
        this(profile);
    }

    private Void buildEventsByGenre() {
        // With no eventsJson the build is skipped, and the chain still moves on to the next stage.
        if(this.profile.eventsJson != null) {
            try {
                this.profile.buildEventsByGenre();
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.buildEventsByGenre();
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.profile.loadingDialog.dismiss();
        // The next stage starts after this dialog is dismissed, so the two dialogs do not overlap.
        new ProfileRefreshTask(this.profile, ((byte)0)).execute(new Void[0]);
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        this.profile.loadingDialog = new ProgressDialog(this.profile);
        this.profile.loadingDialog.setMessage("Loading...");
        this.profile.loadingDialog.show();
        super.onPreExecute();
    }
}
