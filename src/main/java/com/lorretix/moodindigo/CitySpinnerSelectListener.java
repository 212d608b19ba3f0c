/*
 * Turns a city selection into a background reload of the college spinner through
 * CollegeSpinnerLoadTask. It reuses the Registrations held by the task that filled the city
 * spinner.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reloads the college spinner when a city is selected
 */
/* package */ final class CitySpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Only its registrations field is used; the task itself is never run again from here.
	 */
	private CitySpinnerLoadTask loader;

	CitySpinnerSelectListener(CitySpinnerLoadTask cityLoader) {
		loader = cityLoader;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner positions are 0-based but the value passed on is 1-based: position 0 sends 1.
		new CollegeSpinnerLoadTask(loader.registrations).execute(new Integer[] { position + 1 });
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// If nothing selected select the first item in the list
		new CollegeSpinnerLoadTask(loader.registrations).execute(new Integer[] { 1 });
		// The list is loaded for 1 before position 0 is selected, so the two stay consistent.
		loader.registrations.spinners[1].setSelection(0);
	}
}
