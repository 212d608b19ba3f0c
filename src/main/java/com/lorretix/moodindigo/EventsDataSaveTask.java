package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs MainActivity.fetchEventsData off the UI thread, then stores eventsData twice: in the
 * "eventsData" preferences and in the private file "iitb.moodindigo.eventsdata".
 */
final class EventsDataSaveTask extends AsyncTask {

	private MainActivity mainActivity;

	/**
	 * Instantiates a new events data save task.
	 * 
	 * @param mainActivity    the main activity
	 */
	private EventsDataSaveTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	EventsDataSaveTask(MainActivity mainActivity, byte b) {
		this(mainActivity);
	}

	private Void fetchEvents() {
		try {
			MainActivity.fetchEventsData(mainActivity);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(final Object[] array) {
		return this.fetchEvents();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		this.mainActivity.progressDialog.dismiss();
		// When eventsData is null, neither store is written, so earlier saved data stays as it
		// was.
		if (this.mainActivity.eventsData != null) {
			SharedPreferences categoryPrefs = mainActivity.getSharedPreferences(
					"eventsData", Context.MODE_PRIVATE);
			SharedPreferences.Editor categoriesEditor = categoryPrefs.edit();
			categoriesEditor.putString("eventsData",
					mainActivity.eventsData);
			categoriesEditor.commit();
			try {
				// MapsFragment reads this same file name back, so the two must match. MODE_PRIVATE
				// replaces the file's old contents.
				final FileOutputStream fos = this.mainActivity
						.openFileOutput("iitb.moodindigo.eventsdata", Context.MODE_PRIVATE);
				fos.write(this.mainActivity.eventsData.getBytes());
				fos.close();
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		(this.mainActivity.progressDialog = new ProgressDialog(
				this.mainActivity)).setMessage("Loading...");
		this.mainActivity.progressDialog.show();
		super.onPreExecute();
	}
}
