/*
 * Switches the host activity's main content to the contacts screen when the menu's contacts view
 * is tapped.
 */
package com.lorretix.moodindigo;

import android.view.View;

/**
 * Holds only the menu fragment and reaches the activity through it on each click.
 */
final class MenuContactsListener implements View.OnClickListener
{
	private MenuFragment fragment;

	MenuContactsListener(MenuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		 // A new ContactsFragment is built on every click. getActivity() is null if this fragment
		 // is detached.
		 fragment.getActivity().getSupportFragmentManager()
		 										.beginTransaction()
		 										.replace(R.id.content_frame, new ContactsFragment())
		 										.commit();
		// The title is set after the transaction.
		fragment.getActivity().getActionBar().setTitle("CONTACTS");
	}
}
