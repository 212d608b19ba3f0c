/*
 * Works the Informals genre sections as an accordion. Each header's tag holds the id of its
 * section view. Every view with an id from 0 to genres.size() - 1 is hidden. The tagged one is
 * then shown, with the new_content_in animation, only if it had been hidden, so tapping an open
 * section closes it.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class InformalsToggleListener implements View.OnClickListener {

	private Informals informals;

	InformalsToggleListener(Informals act) {
		informals = act;
	}

	@Override
	public void onClick(View arg0) {
		// This is read before the loop, because afterwards the section is always GONE.
		int visibility = informals.findViewById(
				(Integer) arg0.getTag()).getVisibility();
		for (int i = 0; i < informals.genres.size(); i++) {
			informals.findViewById(i).setVisibility(View.GONE);
		}
		if (visibility == View.GONE) {
			Animation expand_in = AnimationUtils.loadAnimation(
					informals.getBaseContext(), R.anim.new_content_in);

			informals.findViewById((Integer) arg0.getTag())
					.startAnimation(expand_in);
			informals.findViewById((Integer) arg0.getTag())
					.setVisibility(View.VISIBLE);
		}
	}

}
