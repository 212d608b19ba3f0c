/*
 * On click, replaces the hosting activity's content container with a new ScheduleFragment and sets
 * the action bar title to "Schedule".
 */
package com.lorretix.moodindigo;

import android.view.View;

final class OpenScheduleListener implements View.OnClickListener {
    private HomeFragment fragment;

    OpenScheduleListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(0x7F0C00A0, new ScheduleFragment()).commit();
        this.fragment.getActivity().getActionBar().setTitle("Schedule");
    }
}
