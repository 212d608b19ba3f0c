/*
 * Click handler that opens a date picker preset to the birth year, month and day held by
 * Registrations, and sends the chosen date to a RegistrationDateListener.
 */
package com.lorretix.moodindigo;

import android.app.DatePickerDialog;
import android.view.View;

final class DatePickerListener implements View.OnClickListener {
    private Registrations registrations;

    DatePickerListener(Registrations registrations) {
        this.registrations = registrations;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is stored on Registrations before it is shown, so that class holds a handle
        // to the open picker.
        this.registrations.datePicker = new DatePickerDialog(this.registrations.getActivity(), new RegistrationDateListener(this.registrations), this.registrations.birthYear, this.registrations.birthMonth, this.registrations.birthDay);
        this.registrations.datePicker.show();
    }
}
