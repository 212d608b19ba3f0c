/*
 * Handles a tap on a drawer list row. It tints the tapped row light grey, then asks MainActivity
 * to show the section at that row's position.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private MainActivity mainActivity;

	private DrawerItemClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * The byte value is ignored. It only selects this constructor over the private one.
	 */
	DrawerItemClickListener(MainActivity mainActivity, byte b) {
		this(mainActivity);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setBackgroundColor(Color.parseColor("#eceff1"));
		MainActivity.showSection(mainActivity, position);
	}

}
