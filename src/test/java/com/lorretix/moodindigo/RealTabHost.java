/*
 * Declares shadows for TabHost and TabHost.TabSpec that override nothing, so a test listing them
 * in its @Config runs the real framework methods for tabs.
 */
package com.lorretix.moodindigo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow adds no tab views, so screens that style their tabs
 * (ParticularCompetition, ScheduleFragment) run the real TabHost through these empty shadows.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
