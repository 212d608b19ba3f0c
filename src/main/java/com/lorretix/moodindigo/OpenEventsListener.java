/*
 * On click, replaces the hosting activity's content container with a new EventsFragment and sets
 * the action bar title to "EVENTS".
 */
package com.lorretix.moodindigo;

import android.view.View;

final class OpenEventsListener implements View.OnClickListener {
    private HomeFragment fragment;

    OpenEventsListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(0x7F0C00A0, new EventsFragment()).commit();
        this.fragment.getActivity().getActionBar().setTitle("EVENTS");
    }
}
