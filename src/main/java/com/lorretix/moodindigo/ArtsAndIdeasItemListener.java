/*
 * Opens the detail screen for a tapped genre: the view's Integer tag picks a name from the
 * activity's genres, and that name also looks up the intro text in intros.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ArtsAndIdeasItemListener implements View.OnClickListener
{
	private ArtsAndIdeas activity;
	
	ArtsAndIdeasItemListener(ArtsAndIdeas activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, ArtsAndIdeasInfo.class);
		
		String genreName = activity.genres.get(((Integer) view.getTag()));
		
		intent.putExtra("artName", genreName);
		intent.putExtra("artInfo", activity.intros.get(genreName));
		
		activity.startActivity(intent);
		
		// This call comes right after startActivity so that the slide transition applies to this
		// launch.
		activity.overridePendingTransition(R.anim.slide_in_right, 
				R.anim.slide_out_left);
	}
}
