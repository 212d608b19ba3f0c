package com.lorretix.moodindigo;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows a prebuilt Dialog. setDialog must come before showing; recreated without one, it shows
 * nothing.
 */
public final class DialogHolderFragment extends DialogFragment {
    private Dialog dialog = null;

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }
}
