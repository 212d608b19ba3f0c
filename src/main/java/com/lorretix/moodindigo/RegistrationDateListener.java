/*
 * Formats the date picked in Registrations with the pattern dd-MMM-yyyy and shows it in that
 * screen's dobView.
 */
package com.lorretix.moodindigo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/* Implementation of DatePicker in Registrations. */
final class RegistrationDateListener implements DatePickerDialog.OnDateSetListener {
    private Registrations registrations;

    RegistrationDateListener(Registrations registrations) {
        this.registrations = registrations;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int dayOfMonth) {
        // The Calendar starts at the current time, so only the date fields come from the picker; 5
        // March 1998 arrives as month 2 and prints as 05-Mar-1998 in an English locale.
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.MONTH, month);
        SimpleDateFormat simpleformat = new SimpleDateFormat("dd-MMM-yyyy");
        String date = simpleformat.format(c.getTime());
        registrations.dobView.setText(date);
    }
}
