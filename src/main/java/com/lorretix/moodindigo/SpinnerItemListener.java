/*
 * Starts a SpinnerDataTask for each city chosen in the second spinner, turning the zero-based
 * position into a one-based number.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

/*
 * ===================================================================
 * ****************************** SPINNERS *****************************
 * ===================================================================
 */

final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    private SpinnerInitTask spinnerTask;

    SpinnerItemListener(SpinnerInitTask spinnerTask) {
        this.spinnerTask = spinnerTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // Position 0 requests city 1, and position 4 requests city 5.
        new SpinnerDataTask(spinnerTask.details).execute(pos + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With nothing selected, the college list for city 1 is loaded.
        new SpinnerDataTask(spinnerTask.details).execute(1);
    }
}
