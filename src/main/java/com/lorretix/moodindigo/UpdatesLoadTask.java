/*
 * Fetches live event data for a MapsFragment off the main thread and plots it. onPreExecute shows
 * a progress dialog, and doInBackground calls fetchLiveEvents. onPostExecute dismisses the dialog
 * and passes the text to plotLiveEvents.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

public final class UpdatesLoadTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private MapsFragment fragment;

    public UpdatesLoadTask(MapsFragment fragment) {
        this.fragment = fragment;
    }

    private String loadData() {
        String data = "";
        try {
            // On IOException the empty string is returned, so onPostExecute still hands "" to
            // plotLiveEvents; any JSONException that call raises is caught and logged.
            data = this.fragment.fetchLiveEvents();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return data;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadData();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String result = (String) obj;
        progressDialog.dismiss();
        // result is null only if fetchLiveEvents itself returns null; the empty-string fallback
        // still passes this check.
        if (result != null) {
            try {
                fragment.plotLiveEvents(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        super.onPreExecute();
    }
}
