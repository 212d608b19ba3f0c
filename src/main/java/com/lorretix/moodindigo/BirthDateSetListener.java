/*
 * Formats the date chosen in the birth-date picker with the pattern dd-MMM-yyyy and shows it in
 * the dobView of UpdateDetails.
 */
package com.lorretix.moodindigo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    private UpdateDetails details;

    BirthDateSetListener(UpdateDetails details) {
        this.details = details;
    }

    public void onDateSet(DatePicker view, int year, int month,
                          int dayOfMonth) {
        // The Calendar starts at the current time, so only year, month and day come from the
        // picker.
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.MONTH, month);
        SimpleDateFormat simpleformat = new SimpleDateFormat("dd-MMM-yyyy");
        String date = simpleformat.format(c.getTime());

        details.dobView.setText(date);
    }
}
