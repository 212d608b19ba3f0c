package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reloads the department spinner when a venue is selected
 */
/* package */ final class VenueSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	private VenueSpinnerLoadTask loader;

	VenueSpinnerSelectListener(VenueSpinnerLoadTask collegeLoader) {
		loader = collegeLoader;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner positions are 0-based but the value passed on is 1-based: position 0 sends 1.
		new DepartmentSpinnerLoadTask(loader.registrations).execute(new Integer[] { position + 1 });
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// If nothing selected select the first item in the list
		new DepartmentSpinnerLoadTask(loader.registrations).execute(new Integer[] { 1 });
		// The list is loaded for 1 before position 0 is selected, so the two stay consistent.
		loader.registrations.spinners[1].setSelection(0);
	}
}
