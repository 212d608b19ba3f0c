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
		frag.getActivity().e().a()
				.b(R.id.container, new ScheduleFragment()).a();
		frag.getActivity().getActionBar().setTitle("Schedule");
	}
}
