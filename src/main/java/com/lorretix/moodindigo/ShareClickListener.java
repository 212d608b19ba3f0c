/*
 * Starts the Share activity with the fragment's activity as context; no fragment transaction is
 * made, so the contacts screen stays underneath.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	private ContactsFragment frag;

	ShareClickListener(ContactsFragment f) {
		frag = f;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(frag.getActivity(), Share.class);
		frag.startActivity(intent);
	}
}
