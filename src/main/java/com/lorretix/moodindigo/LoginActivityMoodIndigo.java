/*
 * Hosts a Registrations fragment as the entire content view. On first creation a new fragment is
 * added; on restore the fragment that the manager recreated is looked up instead, so only one
 * instance is ever attached.
 */
package com.lorretix.moodindigo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class LoginActivityMoodIndigo extends FragmentActivity {
	private Registrations reg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			reg = new Registrations();
			getSupportFragmentManager()
					.beginTransaction()
					.add(android.R.id.content, reg).commit();
		} else {
			reg = (Registrations) getSupportFragmentManager()
					.findFragmentById(android.R.id.content);
		}
	}
}
