package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the department spinner on its first item when nothing is selected
 */
/* package */  final class DepartmentSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Kept only to reach registrations.spinners[2].
	 */
	private DepartmentSpinnerLoadTask loader;

	DepartmentSpinnerSelectListener(DepartmentSpinnerLoadTask departmentLoader) {
		loader = departmentLoader;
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
