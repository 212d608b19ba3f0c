/*
 * Sends a value with saveNotifications in the background while a dialog is shown. Afterwards it
 * shows the "message" field of the JSON reply as a long toast.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class SendMessageTask extends AsyncTask {
    private FullProfile profile;

    private SendMessageTask(FullProfile profile) {
        super();
        this.profile = profile;
    }

    /**
     * The byte argument is ignored. It only gives the package a constructor, because the
     * one-argument form is private.
     */
    SendMessageTask(FullProfile profile, byte unused) {
        this(profile);
    }

    private String sendRequest(String[] params) {
        // Stays empty on either exception; parsing it later throws a JSONException, which is
        // logged, so no toast appears.
        String response = "";
        try {
            response = this.profile.saveNotifications(params[0]);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Callers must pass a String[] to execute for this cast to work; params[0] is the value
        // that gets sent.
        return this.sendRequest(((String[])params));
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = ((String)result);
        this.profile.saveDialog.dismiss();
        try {
            Toast.makeText(this.profile, new JSONObject(response).getString("message"), Toast.LENGTH_LONG).show();
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        super.onPostExecute(response);
    }

    @Override
    protected final void onPreExecute() {
        this.profile.saveDialog = new ProgressDialog(this.profile);
        this.profile.saveDialog.setMessage("Loading...");
        this.profile.saveDialog.show();
        super.onPreExecute();
    }
}
