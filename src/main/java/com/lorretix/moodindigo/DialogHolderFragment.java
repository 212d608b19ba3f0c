package com.lorretix.moodindigo;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows a prebuilt Dialog. setDialog must come before showing, or onCreateDialog returns null.
 */
public final class DialogHolderFragment extends DialogFragment {
    private Dialog dialog = null;

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return this.dialog;
    }
}
