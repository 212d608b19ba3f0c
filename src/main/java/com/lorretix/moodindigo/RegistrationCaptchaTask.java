/*
 * Runs fetchCaptcha off the UI thread, then writes the returned text into captchaView on the UI
 * thread.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches a new captcha for the registration form and shows its text.
 */
final class RegistrationCaptchaTask extends AsyncTask<Void, Void, String> {

	private Registrations registrations;

	RegistrationCaptchaTask(Registrations registrations) {
		this.registrations = registrations;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return registrations.fetchCaptcha();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a JSON or IO failure the view is set to empty text rather than left showing the
		// previous captcha.
		return "";
	}

	@Override
	protected void onPostExecute(String captcha) {
		registrations.captchaView.setText(captcha);
	}
}
