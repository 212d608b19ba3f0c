/*
 * Starts a RegistrationTask with the event name that is currently selected in the registration
 * spinner.
 */
package com.lorretix.moodindigo;

import android.view.View;

/**
 * Registers for the event chosen in the spinner; with no event listed nothing is sent.
 */
final class EventRegisterListener implements View.OnClickListener
{
	private EventRegistrations activity;
	
	EventRegisterListener(EventRegistrations activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		Object event = activity.eventSpinner.getSelectedItem();
		// The spinner's adapter holds event-name Strings, so this cast holds.
		if(event != null)
			new RegistrationTask(activity).execute((String)event);
	}
}
