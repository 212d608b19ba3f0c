/*
 * Starts MainActivity from the interests screen with the int extra "set_fragment" set to 3.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class NavigateFragment3Listener implements View.OnClickListener
{
	private ChooseInterests activity;
	
	NavigateFragment3Listener(ChooseInterests activity)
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
