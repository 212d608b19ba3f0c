/*
 * Fetches the profile picture for a Facebook id in the background through
 * TempRegistrations.fetchProfilePicture. Back on the main thread, it saves the static
 * pictureBitmap if one was set and opens LoginActivityMoodIndigo. The progress dialog shown in
 * onPreExecute is stored on the activity and dismissed in onPostExecute.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

/* AsyncTask for fetching profile picture. */
final class ProfilePictureTask extends AsyncTask<String, Boolean, Void> {

    private TempRegistrations registrations;

    ProfilePictureTask(TempRegistrations registrations) {
        this.registrations = registrations;
    }

    @Override
    protected Void doInBackground(String... strings) {
        TempRegistrations.fetchProfilePicture(strings[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        registrations.progressDialog.dismiss();

        // A null bitmap skips saving, but the next activity still opens.
        if (TempRegistrations.pictureBitmap != null)
            registrations.saveProfilePicture(TempRegistrations.pictureBitmap);

        Intent intent = new Intent(registrations,
                LoginActivityMoodIndigo.class);
        registrations.startActivity(intent);
        super.onPostExecute(v);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        registrations.progressDialog = new ProgressDialog(registrations);
        registrations.progressDialog.setMessage("Retrieving Profile Picture");
        registrations.progressDialog.show();
    }
}
