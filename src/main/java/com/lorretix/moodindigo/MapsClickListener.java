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
		frag.getActivity().e().a()
				.b(R.id.container, new MapsFragment()).a();
		frag.getActivity().getActionBar().setTitle("MAPS");
	}
}
