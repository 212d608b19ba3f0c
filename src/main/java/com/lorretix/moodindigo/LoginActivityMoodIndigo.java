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
			e()
					.a()
					.a(android.R.id.content, reg).a();
		} else {
			reg = (Registrations) e()
					.a(android.R.id.content);
		}
	}
}
