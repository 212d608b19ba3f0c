/*
 * Maps the gender spinner's position to the string kept in UpdateDetails.gender.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

/*
 * ===================================================================
 * ******************* Gender Selected Listener **********************
 * ===================================================================
 */
final class GenderSelectedListener implements AdapterView.OnItemSelectedListener {
    private UpdateDetails details;

    GenderSelectedListener(UpdateDetails details) {
        this.details = details;
    }

    // Spinner gender selection listener
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 gives Male, 1 gives Female, and any other position, such as 2, gives Other,
        // so the spinner's entries must be in that order.
        if (position == 0)
            details.gender = "Male";
        else if (position == 1)
            details.gender = "Female";
        else
            details.gender = "Other";

    }

    /**
     * With nothing selected, gender keeps its last value.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
