/*
 * Flips the activity's selected flag for the clicked button's id and swaps its background and text
 * between the selected and cleared color pairs. In both branches it updates the flag before the
 * colors.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

final class InterestToggleOrderListener implements View.OnClickListener
{
	private ChooseInterests activity;
	
	InterestToggleOrderListener(ChooseInterests activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		Button btnView = (Button) view;
		
		if(activity.selected.get(view.getId()))	
		{
			activity.selected.put(view.getId(), false);
			btnView.setBackgroundColor(Color.parseColor("#fafafa"));
			btnView.setTextColor(Color.parseColor("#757575"));
		}
		else 
		{
			activity.selected.put(view.getId(), true);
			btnView.setBackgroundColor(Color.parseColor("#009688"));
			btnView.setTextColor(Color.parseColor("#fafafa"));
		}
	}
}
