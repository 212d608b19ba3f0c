/*
 * Launches Share when the maps fragment's share view is tapped.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Share activity from the maps screen.
 */
final class MapFragmentShareListener implements View.OnClickListener {
    private MapsFragment fragment;

    MapFragmentShareListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent is explicit, carries no extras, and is started through the fragment, not the
        // activity.
        Intent shareIntent = new Intent(this.fragment.getActivity(), Share.class);
        this.fragment.startActivity(shareIntent);
    }
}
