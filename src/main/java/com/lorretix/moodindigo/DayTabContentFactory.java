/*
 * Supplies the content factory for the schedule's day tabs. The ScheduleFragment argument is
 * accepted but never stored.
 */
package com.lorretix.moodindigo;

import android.content.Context;

/**
 * Gives each day tab an empty view: the day's events are shown by the ViewPager below the tabs.
 */
final class DayTabContentFactory extends TabContentFactory {

	DayTabContentFactory(ScheduleFragment schedule_activity, Context context) {
		super(null, context);
	}
}
