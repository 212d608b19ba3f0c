/*
 * Sends one competition registration to the server and reports the outcome. onPreExecute runs on
 * the UI thread and copies the event id, captcha id and typed answer. doInBackground adds the
 * joined MI numbers and posts the form. onPostExecute shows the server's message and always asks
 * the fragment for a new captcha.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the team up for the competition with the captcha, shows the server's reply and loads a new
 * captcha. Its argument is the participants' MI numbers joined by ",".
 */
final class ResponseTask extends AsyncTask<String, Void, String> {
	private RegistrationFragment fragment;
	private List<NameValuePair> params = new ArrayList<NameValuePair>(4);

	ResponseTask(RegistrationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		params.add(new BasicNameValuePair("event_id", fragment.eventId));
		params.add(new BasicNameValuePair("captcha_id", fragment.registrations.captchaId));
		params.add(new BasicNameValuePair("captcha", fragment.captchaInput.getText().toString()));
	}

	@Override
	protected String doInBackground(String... participants) {
		params.add(new BasicNameValuePair("participants", participants[0]));
		try {
			return Registrations.request("http://m.festapp.example/api/competitionregister", params);
		} catch (IOException e) {
			e.printStackTrace();
			// null tells onPostExecute that the network call failed.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String reply) {
		// This text is also shown when the reply is not JSON or has no message field, because the
		// catch leaves it in place.
		String message = "Could not reach the server";
		if (reply != null) {
			try {
				message = new JSONObject(reply).getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
		fragment.loadCaptcha();
	}
}
