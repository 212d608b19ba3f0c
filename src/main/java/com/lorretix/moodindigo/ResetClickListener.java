package com.lorretix.moodindigo;

import android.view.View;

/**
 * Listener for Reset button 
 * On-click
 */
final class ResetClickListener implements View.OnClickListener {
	/**
	 * The fragment whose captcha is reloaded on each click.
	 */
	private RegistrationFragment detailsFragment;

	ResetClickListener(RegistrationFragment detailsFragment) {
		this.detailsFragment = detailsFragment;
	}

	//when clicked, reload the captcha
	@Override
	public final void onClick(View v) {
		this.detailsFragment.loadCaptcha();
	}
}
