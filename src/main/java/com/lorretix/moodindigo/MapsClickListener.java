/*
 * Swaps the activity's content frame for a MapsFragment and sets the action bar title, wiring the
 * maps tab of ContactsFragment.
 */
package com.lorretix.moodindigo;

import android.view.View;

@SuppressWarnings("deprecation")
final class MapsClickListener implements View.OnClickListener {
	private ContactsFragment frag;

	MapsClickListener(ContactsFragment f) {
		this.frag = f;
	}

	@Override
	public final void onClick(View v) {
		frag.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new MapsFragment()).commit();
		frag.getActivity().getActionBar().setTitle("MAPS");
	}
}
