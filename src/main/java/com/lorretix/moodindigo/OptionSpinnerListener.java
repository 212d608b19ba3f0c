/*
 * Spinner listener that redraws a MapsFragment's map by category. Choosing an entry clears the map
 * and plots the marker list for that position. The entry at position 5 starts an UpdatesLoadTask
 * to fetch and plot live events instead. Selecting position 0 changes nothing.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

final class OptionSpinnerListener implements AdapterView.OnItemSelectedListener {
    private MapsFragment fragment;

    OptionSpinnerListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        if (position != 0) {
            // The map may not exist yet; in that case the clear is skipped, but plotMarkers is
            // still called.
            if (this.fragment.map != null) {
                this.fragment.map.clear();
            }
            if (position == 1) {
                this.fragment.plotMarkers(this.fragment.foodPlaces);
            } else if (position == 2) {
                this.fragment.plotMarkers(this.fragment.accommodations);
            } else if (position == 3) {
                this.fragment.plotMarkers(this.fragment.firstAidPosts);
            } else if (position == 4) {
                this.fragment.plotMarkers(this.fragment.miscPlaces);
            } else if (position == 5) {
                // Live events load asynchronously, so their markers appear only after the task
                // finishes; a position above 5 only clears the map.
                new UpdatesLoadTask(this.fragment).execute(new Void[0]);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
