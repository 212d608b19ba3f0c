/*
 * Opens the Share activity from the Competitions screen with no extras, launched through the
 * activity itself.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareCompetitionsListener implements View.OnClickListener
{
	private Competitions activity;
	
	ShareCompetitionsListener(Competitions activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity.getBaseContext(), Share.class);
	    activity.startActivity(intent);
	}
}
