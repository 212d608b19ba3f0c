/*
 * Loads the user's registered event names for EventRegistrations. onPreExecute shows a progress
 * dialog and the background step calls fetchRegisteredEvents. onPostExecute then parses the JSON
 * reply into the activity's registeredEvents list. A failed status is shown as a toast, and the
 * list is displayed in every case.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventRegistrationsLoadTask extends AsyncTask {
    private EventRegistrations registrations;

    private EventRegistrationsLoadTask(EventRegistrations registrations) {
        super();
        this.registrations = registrations;
    }

    /**
     * The byte argument is ignored. It only gives other classes in the package a constructor,
     * because the one-argument form is private.
     */
    EventRegistrationsLoadTask(EventRegistrations registrations, byte unused) {
        this(registrations);
    }

    private String fetchRegistrations() {
        // Stays empty on either exception; parsing it later throws a JSONException, which is
        // logged, and the list is shown unchanged.
        String response = "";
        try {
            response = this.registrations.fetchRegisteredEvents();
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
        return this.fetchRegistrations();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = ((String)result);
        this.registrations.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if(json.getBoolean("status")) {
                JSONArray data = json.getJSONArray("data");
                int index;
                for(index = 0; index < data.length(); ++index) {
                    // Each data entry is an array whose first object holds the name, so
                    // [[{"event_name":"X"}]] adds "X". Names are appended and existing entries
                    // stay.
                    this.registrations.registeredEvents.add(data.getJSONArray(index).getJSONObject(0).getString("event_name"));
                }
            }
            else {
                Toast.makeText(this.registrations, json.getString("message"), Toast.LENGTH_LONG).show();
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        this.registrations.showRegisteredEvents(this.registrations.registeredEvents);
        super.onPostExecute(response);
    }

    @Override
    protected final void onPreExecute() {
        this.registrations.loadingDialog = new ProgressDialog(this.registrations);
        this.registrations.loadingDialog.setMessage("Loading...");
        this.registrations.loadingDialog.show();
        super.onPreExecute();
    }
}
