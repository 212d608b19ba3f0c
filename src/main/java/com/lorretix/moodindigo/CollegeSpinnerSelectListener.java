/*
 * Listens on the college spinner. It ignores real selections and forces position 0 when the
 * selection is cleared, reaching the spinner through the task that filled it.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the college spinner on its first item when nothing is selected
 */
/* package */  final class CollegeSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Kept only to reach registrations.spinners[2].
	 */
	private CollegeSpinnerLoadTask loader;

	CollegeSpinnerSelectListener(CollegeSpinnerLoadTask collegeLoader) {
		loader = collegeLoader;
	}

	/**
	 * No other spinner depends on this one, so a selection needs no reload.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing to be done here. Just stay blank.
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// If nothing selected select the first item in the list
		loader.registrations.spinners[2].setSelection(0);
	}
}
