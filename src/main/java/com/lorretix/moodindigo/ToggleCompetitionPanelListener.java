/*
 * Works each competition header like an accordion: a click hides every panel and, if the panel
 * whose id is in the header's tag was hidden, slides it down and shows it. Tapping an open panel's
 * header just closes it.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ToggleCompetitionPanelListener implements View.OnClickListener
{
	private Competitions activity;
	
	ToggleCompetitionPanelListener(Competitions activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// The old visibility is read before the loop sets every panel to GONE, because the check
		// below needs the state from before the click.
		int visibility = activity.findViewById((Integer)view.getTag()).getVisibility();
		// Panels use the ids 0 to one less than the genre count; hide all of them first
		for(int layoutId = 0; layoutId<activity.genres.size(); layoutId++)
		{
			activity.findViewById(layoutId).setVisibility(View.GONE);
		}
		
		if(visibility==View.GONE)
		{
			Animation slideDownAnimation = AnimationUtils.loadAnimation(activity.getBaseContext(),
	                R.anim.slide_down_animation);
			activity.findViewById((Integer)view.getTag()).startAnimation(slideDownAnimation);
			activity.findViewById((Integer)view.getTag()).setVisibility(View.VISIBLE);
		}
	}
}
