/*
 * Click handler that replaces the activity's content frame with a MapsFragment constructed with 0,
 * commits it, and sets the action bar title to Maps.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class MapNavigationListener implements View.OnClickListener {
	private ScheduleFragment fragment;

	MapNavigationListener(ScheduleFragment scheduleFragment) {
		fragment = scheduleFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MapsFragment(0))
				.commit();
		fragment.getActivity().getActionBar().setTitle("Maps");
	}
}
