/*
 * Gives each TabHost tab a blank, zero-sized view, because the tab's real page is drawn elsewhere.
 */
package com.lorretix.moodindigo;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the tab's page is shown by the ViewPager below the tabs.
 */
class TabContentFactory implements TabHost.TabContentFactory {
	private Context context;

	TabContentFactory(ParticularCompetition activity, Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
