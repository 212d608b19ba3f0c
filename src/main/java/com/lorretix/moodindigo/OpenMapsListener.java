/*
 * Click handler with two modes, chosen by which constructor set its field. With a HomeFragment it
 * swaps in a MapsFragment on the same screen. Otherwise it starts MainActivity from
 * EventRegistrations with set_fragment 3, which opens the maps section there.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class OpenMapsListener implements View.OnClickListener {
	
	private EventRegistrations registrations;
	private HomeFragment fragment;

	OpenMapsListener(EventRegistrations eventRegistrations) {
		this.registrations = eventRegistrations;
	}

	OpenMapsListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (fragment != null) {
			// Replaces the content container with a fresh MapsFragment on every click and titles
			// it "MAPS".
			fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(0x7F0C00A0, new MapsFragment()).commit();
			fragment.getActivity().getActionBar().setTitle("MAPS");
			return;
		}
		Intent intent = new Intent(registrations.getBaseContext(),	MainActivity.class);
		intent.putExtra("set_fragment", 3);
		registrations.startActivity(intent);
	}
}
