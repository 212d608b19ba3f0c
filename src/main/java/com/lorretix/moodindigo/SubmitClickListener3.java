package com.lorretix.moodindigo;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener3 implements View.OnClickListener {

    private UpdateDetails details;

    SubmitClickListener3(UpdateDetails details) {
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
