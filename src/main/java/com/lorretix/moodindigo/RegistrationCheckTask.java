/*
 * Verifies an MI number against the stored Facebook id off the UI thread and opens MINODisplay on
 * success. onPreExecute shows a loading dialog that is kept on Registrations. doInBackground calls
 * checkUser, then either stores fetchMiNo's result in pendingId or publishes progress to reveal
 * the no-registration layout. onPostExecute dismisses the dialog and navigates only when pendingId
 * is non-empty.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import java.io.IOException;

import org.json.JSONException;

/**
 * Checks whether the given id belongs to the stored Facebook user. If it does, MINODisplay opens
 * with the fetched number.
 */
final class RegistrationCheckTask extends AsyncTask<String, Boolean, Boolean> {

    private Registrations registrations;

    RegistrationCheckTask(Registrations registrations) {
        this.registrations = registrations;
    }

    @Override
    protected Boolean doInBackground(String[] strings) {

        // Only the first argument is used; an execute call with no arguments would throw
        // ArrayIndexOutOfBoundsException.
        String miId = strings[0];
        boolean exists = false;
        // This is the private file that FbUserCallback writes the Facebook id to.
        final String fbID = registrations.readFile("com.lorretix.moodindigo.fbid", registrations.getActivity());

        // A null id skips the check, and the result stays false.
        if (miId != null) {
            try {
                exists = registrations.checkUser(miId, fbID);

                // If the user exists, pendingId is set from fetchMiNo; otherwise the
                // no-registration layout is made visible (on the UI thread).
                if (exists)
                    registrations.pendingId = registrations
                            .fetchMiNo(registrations.fbId);
                else
                    publishProgress(false);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A JSON or IO failure is only logged and exists keeps its value, so a failure inside
        // fetchMiNo still returns true.
        return exists;
    }

    @Override
    protected void onProgressUpdate(Boolean... exists) {
        // The progress value is ignored: any update just shows the layout.
        LinearLayout noReg = (LinearLayout) registrations
                .rootView.findViewById(R.id.no_reg_layout);
        noReg.setVisibility(LinearLayout.VISIBLE);
    }

    @Override
    protected void onPreExecute() {
        // Each run stores a new dialog on Registrations, replacing whatever the field held before.
        registrations.loadingDialog = new ProgressDialog(
                registrations.getActivity());
        registrations.loadingDialog.setMessage("Loading...");
        registrations.loadingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean checkUserExists) {

        // The dialog created in onPreExecute is dismissed before any navigation.
        registrations.loadingDialog.dismiss();

        // Navigation depends on pendingId, not on the returned flag.
        if (!registrations.pendingId.equals("")) {
            Intent intent = new Intent(registrations.getActivity(),
                    MINODisplay.class);
            // The fetched number reaches MINODisplay as the "mi_no" extra.
            intent.putExtra("mi_no", registrations.pendingId);
            registrations.startActivity(intent);
        }
        super.onPostExecute(checkUserExists);
    }
}
