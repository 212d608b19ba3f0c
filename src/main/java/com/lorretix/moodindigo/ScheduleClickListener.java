/*
 * Swaps the activity's content frame for a ScheduleFragment; unlike the other tabs, the action bar
 * title is set in mixed case.
 */
package com.lorretix.moodindigo;

import android.view.View;

@SuppressWarnings("deprecation")
final class ScheduleClickListener implements View.OnClickListener {
	private ContactsFragment frag;

	ScheduleClickListener(ContactsFragment f) {
		this.frag = f;
	}

	@Override
	public final void onClick(View v) {
		frag.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new ScheduleFragment()).commit();
		frag.getActivity().getActionBar().setTitle("Schedule");
	}
}
