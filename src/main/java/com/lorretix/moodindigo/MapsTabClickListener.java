/*
 * Replaces the main content frame with a new MapsFragment for venue 0 and sets the action bar
 * title to "MAPS".
 */
package com.lorretix.moodindigo;

import android.view.View;

final class MapsTabClickListener implements View.OnClickListener {

	private MapsFragment mapsFragment;

	MapsTabClickListener(MapsFragment mapsFragment) {

		this.mapsFragment = mapsFragment;
	}

	@Override
	public void onClick(View arg0) {
		mapsFragment.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new MapsFragment(0)).commit();

		mapsFragment.getActivity()
				.getActionBar().setTitle("MAPS");

	}

}
