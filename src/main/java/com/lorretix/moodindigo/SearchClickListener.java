/*
 * Reads the MI number typed into GetCLInfo's input field and starts a MiNumberLookupTask with it.
 * When the field is empty, a short toast asks for the number instead.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.Toast;

final class SearchClickListener implements View.OnClickListener {
    private GetCLInfo info;

    SearchClickListener(GetCLInfo info) {
        super();
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        String miNumber = this.info.inputField.getText().toString();
        if((miNumber.equals(""))) {
            Toast.makeText(this.info, "Enter your MI No", Toast.LENGTH_SHORT).show();
        }
        else {
            new MiNumberLookupTask(this.info).execute(new String[]{miNumber});
        }
    }
}
