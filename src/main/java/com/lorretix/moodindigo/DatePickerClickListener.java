/*
 * Opens a birth-date dialog on click, starting at the year, month and day held by UpdateDetails
 * and reporting the choice through BirthDateSetListener.
 */
package com.lorretix.moodindigo;

import android.app.DatePickerDialog;
import android.view.View;

/*
 * ===================================================================
 * ******************** Date of Birth Listener ***********************
 * ===================================================================
 */
final class DatePickerClickListener implements View.OnClickListener {
    private UpdateDetails details;

    DatePickerClickListener(UpdateDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog and stores it in details.datePicker, replacing any
        // earlier one.
        details.datePicker = new DatePickerDialog(details,
                new BirthDateSetListener(details), details.year, details.month, details.dayOfMonth);
        details.datePicker.show();
    }
}
