/*
 * Drives MainActivity's two drawers. While a drawer slides, the content frame moves with it. On
 * close the action bar shows currentTitle, and on open it shows originalTitle. Each open or close
 * also rebuilds the options menu.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class MainDrawerToggle extends ActionBarDrawerToggle {
	private MainActivity mainActivity;

	MainDrawerToggle(MainActivity mainActivity, Activity activity,
			DrawerLayout drawerLayout, int resDrawerImageId, int resOpenId,
			int resCloseId) {
		// The drawer icon and the open/close descriptions are fixed resources
		super(activity, drawerLayout, 2130837691, 2131165258, 2131165258);
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
		int rightDrawerId = mainActivity.drawerLayout.findViewById(
				R.id.right_drawer).getId();
		// Any drawer other than right_drawer counts as the left one. For example, a 300-pixel
		// drawer half open (offset 0.5) shifts the content by +150, while the right drawer shifts
		// it by -150.
		if (drawerView.getId() != rightDrawerId) {
			mainActivity.drawerLayout.findViewById(R.id.content_frame)
					.setTranslationX(drawerView.getWidth() * slideOffset);
		} else {
			mainActivity.drawerLayout.findViewById(R.id.content_frame)
					.setTranslationX(drawerView.getWidth() * -1 * slideOffset);
		}
		super.onDrawerSlide(drawerView, slideOffset);
	}

	@Override
	public final void onDrawerClosed(View view) {
		mainActivity.getActionBar().setTitle(mainActivity.currentTitle);
		mainActivity.invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		mainActivity.getActionBar().setTitle(mainActivity.originalTitle);
		mainActivity.invalidateOptionsMenu();
	}
}
