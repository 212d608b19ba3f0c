/*
 * Flips the activity's selected flag for the clicked button's id and repaints the button: selected
 * buttons get the "#009688" background with "#fafafa" text, and cleared ones go back to "#fafafa"
 * with "#757575".
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

final class InterestToggleListener implements View.OnClickListener
{
	private ChooseInterests activity;
	
	InterestToggleListener(ChooseInterests activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		Button btnView = (Button) view;
		
		// SubmitInterestsListener reads only the keys 0 to interestNames.size()-1, so only buttons
		// with those ids change what gets submitted.
		if(activity.selected.get(view.getId()))		{
			btnView.setBackgroundColor(Color.parseColor("#fafafa"));
			btnView.setTextColor(Color.parseColor("#757575"));
			activity.selected.put(view.getId(), false);
		}
		else 
		{
			activity.selected.put(view.getId(), true);
			btnView.setBackgroundColor(Color.parseColor("#009688"));
			btnView.setTextColor(Color.parseColor("#fafafa"));
		}
	}
}
