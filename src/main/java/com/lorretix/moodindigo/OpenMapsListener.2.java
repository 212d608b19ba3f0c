package com.lorretix.moodindigo;

import android.view.View;

/**
 * Replaces the content container with a fresh MapsFragment on every click and titles it "MAPS".
 */
final class OpenMapsListener implements View.OnClickListener {
    private HomeFragment fragment;

    OpenMapsListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().e().a().b(0x7F0C00A0, new MapsFragment()).a();
        this.fragment.getActivity().getActionBar().setTitle("MAPS");
    }
}
