/*
 * Switches the host activity's main content to the maps screen when the menu's maps view is
 * tapped.
 */
package com.lorretix.moodindigo;

import android.view.View;

/**
 * Holds only the menu fragment and reaches the activity through it on each click.
 */
final class MenuMapsListener implements View.OnClickListener
{
	private MenuFragment fragment;

	MenuMapsListener( MenuFragment fragment)
	{
		 this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		 // A new MapsFragment is built on every click, so no state carries over. The fragment must
		 // still be attached.
		 fragment.getActivity().getSupportFragmentManager()
		 										.beginTransaction()
		 										.replace(R.id.content_frame, new MapsFragment())
		 										.commit();
		// The title is set after the transaction for the new screen.
		fragment.getActivity().getActionBar().setTitle("MAPS");
	}
}
