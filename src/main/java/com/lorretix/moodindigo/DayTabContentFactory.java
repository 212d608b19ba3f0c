package com.lorretix.moodindigo;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each day tab an empty view: the day's events are shown by the ViewPager below the tabs.
 */
final class DayTabContentFactory implements TabHost.TabContentFactory {
	private Context context;

	DayTabContentFactory(ScheduleFragment schedule_activity, Context context) {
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
