/*
 * Loads the city list in the background, then installs it in the registration form's city spinner.
 * doInBackground calls loadCitySpinner on the shared Registrations. onPostExecute, on the UI
 * thread, wraps cityNames in an adapter and attaches the select listener that drives the college
 * spinner. With the raw AsyncTask type, params and result are plain Objects, and the result is
 * always null.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.io.IOException;

import org.json.JSONException;

/* package */ final class CitySpinnerLoadTask extends AsyncTask {
	
	/**
	 * Package-visible so that CitySpinnerSelectListener can reach the same Registrations.
	 */
	Registrations registrations;

	CitySpinnerLoadTask(Registrations fragment) {
		registrations = fragment;
	}
	
	/**
	 * Fills registrations.cityNames. Errors are only printed, and onPostExecute still builds the
	 * adapter from whatever cityNames holds.
	 */
	private Void loadCities() {
		try {
			registrations.loadCitySpinner();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return loadCities();
	}
    @Override
	protected void onPostExecute(Object result) {
		// Build an array to render the names in spinner.
		// Using android.R.layout.simple_spinner_item as it is
		ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(
				registrations.getActivity(), android.R.layout.simple_spinner_item,
				registrations.cityNames);
		// Should set the drop down resource
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// spinners[1] is the city spinner. Its listener is set after the adapter, and each
		// selection starts a CollegeSpinnerLoadTask.
		registrations.spinners[1].setAdapter(spinnerAdapter);
		// Add on select listener to city spinner
		registrations.spinners[1]
				.setOnItemSelectedListener(new CitySpinnerSelectListener(this));
    	super.onPostExecute(result);
	}
}
