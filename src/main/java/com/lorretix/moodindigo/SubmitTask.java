/*
 * Submits the profile form of UpdateDetails off the main thread. onPreExecute shows a loading
 * dialog, and doInBackground returns the server reply from submitDetails. onPostExecute dismisses
 * the dialog, reloads the captcha and shows the reply's message field as a toast.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * ===================================================================
 * *************************  Submit Details *************************
 * ===================================================================
 */
public final class SubmitTask extends AsyncTask<Object, Boolean, String> {

    private UpdateDetails details;

    public SubmitTask(UpdateDetails details) {
        this.details = details;
    }

    // Submit profile details.
    private String submitProfile() {

        // Returned unchanged as an empty string when submitDetails throws a JSONException or
        // IOException.
        String submitResponse = "";
        try {
            submitResponse = details.submitDetails();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return submitResponse;
    }

    @Override
    protected String doInBackground(Object... objects) {
        return submitProfile();
    }

    @Override
    protected void onPostExecute(String response) {

        details.progressDialog.dismiss();

        try {
            // If the response is not a JSON object, both loadCaptcha and the toast are
            // skipped.
            final JSONObject submitJson = new JSONObject(response);

            // Runs before message is read, so the captcha is refreshed even when the reply lacks
            // that field.
            details.loadCaptcha();

            Toast.makeText(details, submitJson.getString("message"),
                    Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.onPostExecute(response);

    }

    @Override
    protected void onPreExecute() {
        // Stored on the activity so that onPostExecute can dismiss it.
        details.progressDialog = new ProgressDialog(details);
        details.progressDialog.setMessage("Loading...");
        details.progressDialog.show();
        super.onPreExecute();
    }

}
