/*
 * Submits one event registration off the main thread for EventRegistrations. onPreExecute shows a
 * progress dialog on the activity, and doInBackground passes the first string argument to
 * submitRegistration. onPostExecute dismisses the dialog and reads the JSON reply; a true status
 * adds the selected spinner item as a new row under eventNamesLayout, and the reply's "message" is
 * shown as a toast.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class RegistrationTask extends AsyncTask<String, Void, String> {
	private EventRegistrations eventRegs;
	
	RegistrationTask(EventRegistrations eventRegs) {
		this.eventRegs = eventRegs;
	}

	private String postRequest(String[] params) {
		String ret = ""; 
		try {
			// Only params[0] is sent, so execute needs at least one string. JSON and IO failures
			// are logged and leave the result empty.
			ret = eventRegs.submitRegistration(params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected final String doInBackground(String ... params) {
		return postRequest(params);
	}
	
	@Override
	protected final void onPostExecute(String result) {
		this.eventRegs.registrationDialog.dismiss();
		
		// An empty result skips the toast and checkNetworkAndShowCaptcha. Otherwise the captcha
		// check runs even when the reply fails to parse.
		if(!result.equals("")) {
			try {
				/* try to extract a status from JSON object */
				JSONObject JSONresult = new JSONObject(result);
				boolean status = JSONresult.getBoolean("status");
		
				/* add a row with the selected event as text */
				if(status) {
					View v = this.eventRegs.getLayoutInflater().inflate(R.layout.event_name, null);
					TextView tv = (TextView)v.findViewById(R.id.event_name);
					tv.setText((String) this.eventRegs.eventSpinner.getSelectedItem());
					this.eventRegs.eventNamesLayout.addView(v);
				}
			
				/* show the message from JSON object as Toast */
				CharSequence message = JSONresult.getString("message");
				Toast.makeText(this.eventRegs, message, Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			this.eventRegs.checkNetworkAndShowCaptcha();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onPreExecute() {
    	this.eventRegs.registrationDialog = new ProgressDialog(this.eventRegs);
		this.eventRegs.registrationDialog.setMessage("Loading...");
		this.eventRegs.registrationDialog.show();
		super.onPreExecute();
	}
}
