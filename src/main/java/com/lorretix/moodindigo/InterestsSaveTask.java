/*
 * First stage of the profile refresh chain. In the background it fetches the user's interest ids
 * with checkUserInDatabase and stores them in SharedPreferences. On the UI thread it updates the
 * interests view and starts ProfileGenresTask. Each stage shows its own dialog, kept in a separate
 * FullProfile field.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

final class InterestsSaveTask extends AsyncTask {
    private FullProfile profile;

    private InterestsSaveTask(FullProfile profile) {
        super();
        this.profile = profile;
    }

    InterestsSaveTask(FullProfile profile, byte unused) {
        this(profile);
    }

    private Void saveInterests() {
        try {
            // The result is kept both on the profile and under "raw_interests" in the private
            // "rawinterests" preferences file.
            this.profile.selectedIdsString = this.profile.checkUserInDatabase(this.profile.facebookId);
            SharedPreferences preferences = this.profile.getSharedPreferences("rawinterests", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("raw_interests", this.profile.selectedIdsString);
            // commit writes synchronously, which runs here on the background thread rather than
            // the UI thread.
            editor.commit();
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.saveInterests();
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.profile.registrationDialog.dismiss();
        this.profile.updateInterestsUi();
        // The next stage starts only after this dialog is dismissed, so its dialog never overlaps
        // this one.
        new ProfileGenresTask(this.profile, ((byte)0)).execute(new Void[0]);
        super.onPostExecute(((Void)result));
    }

    @Override
    protected final void onPreExecute() {
        this.profile.registrationDialog = new ProgressDialog(this.profile);
        this.profile.registrationDialog.setMessage("Loading...");
        this.profile.registrationDialog.show();
        super.onPreExecute();
    }
}
