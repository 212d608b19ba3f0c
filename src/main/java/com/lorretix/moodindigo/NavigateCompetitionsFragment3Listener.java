/*
 * Starts MainActivity from the Competitions screen with the int extra "set_fragment" set to 3.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class NavigateCompetitionsFragment3Listener implements View.OnClickListener
{
	private Competitions activity;
	
	NavigateCompetitionsFragment3Listener(Competitions activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// The base context only names the target component; the launch itself goes through the
		// activity.
		Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
		intent.putExtra("set_fragment", 3);
	    activity.startActivity(intent);
	}
}
