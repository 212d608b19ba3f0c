/*
 * Runs RegistrationCheckTask with the typed MI number when a network is available; otherwise it
 * shows a short toast.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.Toast;

/**
 * Existing user: checks the typed MI number against the signed-in Facebook id.
 */
final class RegistrationCheckListener implements View.OnClickListener {
	private Registrations registrations;

	RegistrationCheckListener(Registrations registrations) {
		this.registrations = registrations;
	}

	@Override
	public void onClick(View v) {
		// The input text is read here, on the UI thread, and passed as the task's only argument.
		if (registrations.isNetworkAvailable(registrations.getActivity()))
			new RegistrationCheckTask(registrations).execute(registrations.miNoInput.getText().toString());
		else
			Toast.makeText(registrations.getActivity(),
					"No Network Detected", Toast.LENGTH_SHORT).show();
	}
}
