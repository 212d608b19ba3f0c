package com.lorretix.moodindigo;

import android.view.View;

/**
 * On click, hands a new EventsFragment and R.id.container to the activity chain, then retitles the
 * action bar.
 */
final class EventsClickListener2 implements View.OnClickListener {
    private MapsFragment fragment;

    EventsClickListener2(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A fresh EventsFragment is built on every click, so none is reused.
        fragment.getActivity().e().a().b(R.id.container, new EventsFragment()).a();
        fragment.getActivity().getActionBar().setTitle("EVENTS");
    }
}
