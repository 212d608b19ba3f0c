/*
 * Click handler that opens a tel: URI built from the third text view's text, started from the
 * owning fragment.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

final class CallContactListener implements View.OnClickListener {
	private final TextView[] views;
	private ContactsFragment fragment;

	CallContactListener(ContactsFragment contactsFragment, TextView[] views) {
		this.fragment = contactsFragment;
		this.views = views;
	}

	@Override
	public final void onClick(View arg0) {
		Intent callIntent = new Intent(Intent.ACTION_VIEW);
		// views must hold at least three entries, and the shown number text is appended unchanged
		// after the scheme.
		callIntent.setData(Uri.parse("tel:" + views[2].getText().toString()));
		fragment.startActivity(callIntent);
	}
}
