/*
 * Switches the maps screen's host activity to the events screen.
 */
package com.lorretix.moodindigo;

import android.view.View;

/**
 * On click, hands a new EventsFragment and R.id.content_frame to the activity chain, then retitles the
 * action bar.
 */
final class MapFragmentEventsListener implements View.OnClickListener {
    private MapsFragment fragment;

    MapFragmentEventsListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A fresh EventsFragment is built on every click, so none is reused.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EventsFragment()).commit();
        // commit only schedules the replacement, so the title changes before the new fragment
        // appears. The fragment must still be attached for getActivity() to be non-null.
        fragment.getActivity().getActionBar().setTitle("EVENTS");
    }
}
