package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class OpenMapsListener implements View.OnClickListener {
	
	private EventRegistrations registrations;

	OpenMapsListener(EventRegistrations eventRegistrations) {
		this.registrations = eventRegistrations;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(registrations.getBaseContext(),	MainActivity.class);
		intent.putExtra("set_fragment", 3);
		registrations.startActivity(intent);
	}
}
