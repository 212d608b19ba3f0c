/*
 * Builds the submission string from the selected interests and runs SubmitInterestsTask with it,
 * or shows a toast when Registrations reports no network.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.Toast;

final class SubmitInterestsListener implements View.OnClickListener
{
	private ChooseInterests activity;
	
	SubmitInterestsListener(ChooseInterests activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Selected interests as 1-based indices, each followed by "-"
		StringBuilder finalString = new StringBuilder();
		
		for(int id=0; id < activity.interestNames.size(); id++)
	    {
			if(activity.selected.get(id))
			{
				// For example, selections at indices 0 and 2 build "1-3-", which is trimmed below
				// to "1-3".
				finalString.append(String.valueOf(id+1)+"-");
			}
	    }
		
		Registrations registrations = activity.registrations;

		if( registrations.isNetworkAvailable(activity) )
		{
			// An empty builder is sent as "", because trimming it would call substring(0, -1) and
			// throw.
			if(finalString.length()!=0)
			{
				SubmitInterestsTask registrationTask = new SubmitInterestsTask(activity);
				registrationTask.execute(new String[]{finalString.substring(0, finalString.length()-1)});
			}
			else
			{
				SubmitInterestsTask registrationTask = new SubmitInterestsTask(activity);
				registrationTask.execute(new String[]{finalString.toString()});
			}
		}
		else
		{
			Toast.makeText(activity, "No Network Detected", Toast.LENGTH_SHORT).show();
		}
	}
}
