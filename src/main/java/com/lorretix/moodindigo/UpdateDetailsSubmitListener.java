/*
 * Click handler for Submit on the update-details screen: it checks connectivity through the
 * screen's Registrations helper and, when online, starts a SubmitTask for the screen.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.Toast;

final class UpdateDetailsSubmitListener implements View.OnClickListener {

    private UpdateDetails details;

    UpdateDetailsSubmitListener(UpdateDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {

        boolean networkEst = details.registrations.isNetworkAvailable(details);

        // Submission starts only when a network is present; otherwise a short toast is shown and
        // nothing is sent.
        if (networkEst)
            new SubmitTask(details).execute();
        else
            Toast.makeText(details, "No Network Detected",
                    Toast.LENGTH_SHORT).show();

    }
}
