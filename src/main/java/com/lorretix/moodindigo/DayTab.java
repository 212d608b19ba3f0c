/*
 * Keeps only the tag of a schedule day tab; the other constructor arguments are ignored.
 */
package com.lorretix.moodindigo;

import android.os.Bundle;

final class DayTab {
	String tag;
	DayTab(ScheduleFragment schedule_activity,
							 String tag,
							 Class<?> clss, Bundle args) {
		this.tag = tag;
	}
}
