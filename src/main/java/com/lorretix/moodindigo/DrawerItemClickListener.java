package com.lorretix.moodindigo;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * Highlights the tapped drawer row, then selects the matching item.
 */
final class DrawerItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private MainActivity mainActivity;

	private DrawerItemClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	DrawerItemClickListener(MainActivity mainActivity, byte b) {
		this(mainActivity);
	}

	@Override
	public final void onItemClick(AdapterView<?> armv, View arg1, int arg2,
			long arg3) {
		arg1.setBackgroundColor(Color.parseColor("#eceff1"));
		MainActivity.showSection(mainActivity, arg2);
	}

}
