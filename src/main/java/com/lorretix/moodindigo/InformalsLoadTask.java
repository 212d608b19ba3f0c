/*
 * Loads venue data for the Informals screen in three AsyncTask steps. onPreExecute shows a
 * "Loading..." dialog and stores it on the activity. doInBackground calls fetchVenueResponse off
 * the UI thread. onPostExecute, back on the UI thread, dismisses that same dialog and parses
 * venue_response. AsyncTask runs these steps in that order, so the dialog field is set before it
 * is dismissed.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

final class InformalsLoadTask extends AsyncTask {

	private Informals activity;

	private InformalsLoadTask(Informals activity) {
		this.activity = activity;
	}

	/**
	 * The byte value is ignored. It only selects this constructor.
	 */
	InformalsLoadTask(Informals activity, byte b) {
		this(activity);
	}

	private Void loadInformals() {
		try {
			this.activity.fetchVenueResponse();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final void onPostExecute(final Object result) {
		this.activity.progressDialog.dismiss();
		// Indexing is skipped when venue_response is null. IOExceptions from fetchVenueResponse are only
		// logged, so loading can end with nothing read.
		if (this.activity.venue_response != null) {
			try {
				this.activity.parseVenueResponse();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute((Void) result);
	}

	protected final void onPreExecute() {
		(this.activity.progressDialog = new ProgressDialog(this.activity))
				.setMessage("Loading...");
		this.activity.progressDialog.show();
		super.onPreExecute();
	}

	protected final Object doInBackground(final Object[] array) {
		return this.loadInformals();
	}

}
