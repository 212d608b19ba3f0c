/*
 * Switches the maps screen's host activity to the schedule screen.
 */
package com.lorretix.moodindigo;

import android.view.View;

/**
 * On click, hands a new ScheduleFragment and R.id.content_frame to the activity chain, then retitles
 * the action bar.
 */
final class MapFragmentScheduleListener implements View.OnClickListener {
    private MapsFragment fragment;

    MapFragmentScheduleListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A fresh ScheduleFragment is built on every click.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ScheduleFragment()).commit();
        // The title is set at once while the committed replacement runs later. Both calls need the
        // fragment to be attached.
        fragment.getActivity().getActionBar().setTitle("Schedule");
    }
}
