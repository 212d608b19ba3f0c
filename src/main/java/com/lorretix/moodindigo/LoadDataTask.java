/*
 * Fetches the user's stored record off the main thread and hands it to UpdateDetails. onPreExecute
 * shows a loading dialog stored in details.progressDialog, and doInBackground calls
 * checkUserInDatabase. onPostExecute then dismisses that dialog and passes the result to
 * parseDatabase.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

/*
 * ===================================================================
 * ************************* UPDATE DETAILS **************************
 * ===================================================================
 */
public final class LoadDataTask extends AsyncTask<Object, Boolean, String> {

    private UpdateDetails details;


    public LoadDataTask(UpdateDetails details) {
        this.details = details;
    }

    @Override
    protected String doInBackground(Object... objects) {

        // Stays empty when checkUserInDatabase throws a JSONException or IOException, so
        // parseDatabase then receives an empty string.
        String checkOnline = "";
        try {
            checkOnline = details.checkUserInDatabase();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return checkOnline;
    }

    @Override
    protected void onPostExecute(String checkOnline) {

        // Dismisses the dialog created in onPreExecute of this same run.
        details.progressDialog.dismiss();

        details.parseDatabase(checkOnline);
        super.onPostExecute(checkOnline);

    }

    @Override
    protected void onPreExecute() {
        details.progressDialog = new ProgressDialog(details);
        details.progressDialog.setMessage("Loading...");
        details.progressDialog.show();
        super.onPreExecute();
    }

}
