/*
 * Launches the Share activity from the menu fragment.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

/**
 * Holds only the menu fragment, which supplies the context and starts the activity.
 */
final class MenuShareListener implements View.OnClickListener
{
	private MenuFragment fragment;

	MenuShareListener( MenuFragment fragment)
	{
		 this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Opens Share with no extras. The fragment must still be attached.
		Intent intent = new Intent(fragment.getActivity(), Share.class);
		fragment.startActivity(intent);
	}
}
