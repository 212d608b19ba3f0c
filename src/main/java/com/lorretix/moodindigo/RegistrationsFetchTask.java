/*
 * Submits a registration from the Registrations fragment on a background thread behind a
 * non-cancelable loading dialog. When it finishes it dismisses the dialog, calls showCaptcha on
 * the fragment, and parses the JSON reply: the message field is shown as a toast, and the mi_no of
 * the first data entry is written to a private app file and passed as an extra to a new
 * MINODisplay activity.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationsFetchTask extends AsyncTask{
	
	private Registrations registrations;

	public RegistrationsFetchTask(Registrations fragment) {
		registrations = fragment;
	}
	
	/**
	 * A JSON or IO failure during submission yields an empty string, which then fails JSON parsing
	 * in onPostExecute, so no toast, file or activity follows.
	 */
	private String fetchResponse() {
		String response = "";
		try {
			response = registrations.submitRegistration();
			System.out.println("response from insertdata " + response);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return fetchResponse();
	}
    @Override
    protected void onPreExecute() {
        registrations.waitDialog  = new ProgressDialog(registrations.getActivity());
		registrations.waitDialog.setMessage("Loading...");
		// Not cancelable, so the user cannot dismiss it while the submission runs.
		registrations.waitDialog.setCancelable(false);
		registrations.waitDialog.show();
    	super.onPreExecute();

    };

    @Override
	protected void onPostExecute(Object result) {
    	String response = (String)result;
		registrations.waitDialog.dismiss();
		// Called before the reply is parsed, so it runs whether or not the submission succeeded.
		registrations.showCaptcha();
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			// display the message
			Toast.makeText(registrations.getActivity(),
					jsonObject.getString("message"), Toast.LENGTH_SHORT)
					.show();
			// open page with mi_no
			JSONArray dataArray = jsonObject.getJSONArray("data");
			// Only the first data entry is read; a missing or empty data array throws
			// JSONException after the toast and skips the file write and navigation.
			JSONObject jobj = dataArray.getJSONObject(0);
			String mi_no = jobj.getString("mi_no");
			try {
				// A failed file write is only logged; the MINODisplay activity is still started.
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
						registrations.getActivity().openFileOutput("com.lorretix.moodindigo.mino",
								Context.MODE_PRIVATE));
				outputStreamWriter.write(mi_no);
				outputStreamWriter.close();
			} catch (IOException e) {
				Log.e("Exception", "File write failed: " + e.toString());
			}

			if (mi_no != null) {
				Intent miIntent = new Intent(registrations.getActivity(), MINODisplay.class);
				miIntent.putExtra("mi_no", mi_no);
				registrations.startActivity(miIntent);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		super.onPostExecute(response);
	}
}
