/*
 * On a click in the Registrations fragment, starts a RegistrationsFetchTask when a network is
 * available and otherwise only shows a "No Network Detected" toast.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.Toast;

/*
 * ===================================================================
 * *************************** Listeners *****************************
 * ===================================================================
 */
final class RegisterClickListener implements View.OnClickListener {
    private Registrations registrations;

    RegisterClickListener(Registrations registrations) {
        this.registrations = registrations;
    }

    @Override
    public void onClick(View v) {
        boolean networkEst = registrations.isNetworkAvailable(registrations.getActivity());
        // Check for network establishment at registration time.
        if (networkEst) {
            // A new task is built on each click because an AsyncTask instance can be executed only
            // once.
            RegistrationsFetchTask task = new RegistrationsFetchTask(registrations);
            task.execute();
        } else {
            Toast.makeText(registrations.getActivity(),
                    "No Network Detected", Toast.LENGTH_SHORT).show();
        }

    }
}
