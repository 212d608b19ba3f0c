/*
 * Loads the colleges for one city in the background and installs them in the college spinner.
 * doInBackground passes the city value to loadCollegeSpinner on the shared Registrations.
 * onPostExecute, on the UI thread, builds the adapter from collegeNames and attaches
 * CollegeSpinnerSelectListener. Load errors are only logged, so the spinner then shows whatever
 * collegeNames already holds.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.io.IOException;

import org.json.JSONException;

/* package */ final class CollegeSpinnerLoadTask extends AsyncTask {
	
	/**
	 * Package-visible so that CollegeSpinnerSelectListener can reach spinners[2].
	 */
	Registrations registrations;

	CollegeSpinnerLoadTask(Registrations fragment) {
		registrations = fragment;
	}
	
	/**
	 * params[0] is the 1-based value sent by CitySpinnerSelectListener. An empty execute() would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private Void loadColleges(Integer... params) {
		try {
			registrations.loadCollegeSpinner(params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected Object doInBackground(Object ... params) {
		// The cast holds because callers pass an Integer[], which Java passes as the varargs array
		// itself.
		return loadColleges((Integer[]) params);
	}
    
    @Override
    protected void onPostExecute(Object result) {
		// Build an array to render the college names in spinner. Using
		// android.R.layout.simple_spinner_item as it is
		ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(
				registrations.getActivity(), android.R.layout.simple_spinner_item,
				registrations.collegeNames);
		// Should set the drop down resource
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// spinners[2] is filled from collegeNames, which loadCollegeSpinner sets.
		registrations.spinners[2].setAdapter(spinnerAdapter);
		// Add on select listener to college spinner
		registrations.spinners[2]
				.setOnItemSelectedListener(new CollegeSpinnerSelectListener(this));
    	super.onPostExecute(result);
    }
}
