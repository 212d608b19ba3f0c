package com.lorretix.moodindigo;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Listener for Submit button
 * On-click
 */
final class SubmitClickListener implements View.OnClickListener {
	private RegistrationFragment detailsFragment;	//Linking back to registration fragment 
	
	SubmitClickListener(RegistrationFragment detailsFragment) {
		this.detailsFragment = detailsFragment;
	}

	
	/**
	 * when Submit button clicked 
	 */
	@Override
	public final void onClick(View v) {
		String captcha= detailsFragment.captchaInput.getText().toString();
		EditText entry;
		int counter=0;
		String data="";
		// Participant fields are found by ids 0 to maxParticipants-1, and each must be an
		// EditText.
		for (int i=0; i < detailsFragment.maxParticipants; ++i){
			entry = (EditText) detailsFragment.rootView.findViewById(i);
			String participant = entry.getText().toString();
			// Only filled fields are counted, and each value is followed by a comma.
			if(participant.length() > 0) {
				++counter;
				data += participant + ",";
			}
		}
		if(counter >= detailsFragment.minParticipants) {
			// Drops the trailing comma, so "a,b," becomes "a,b". With zero participants data is
			// empty and substring throws.
			new ResponseTask(detailsFragment).execute(data.substring(0, data.length() - 1));
		}
		else{
			Toast.makeText(detailsFragment.getActivity(), "Minimum entries is "+detailsFragment.minParticipants, Toast.LENGTH_SHORT).show();
		}
	}
}
