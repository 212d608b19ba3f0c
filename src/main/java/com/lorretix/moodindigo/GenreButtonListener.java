/*
 * Shows or hides the list of events that belongs to a genre button in FullProfile.
 */
package com.lorretix.moodindigo;

import android.view.View;

/**
 * Opens or closes a genre's list of events. The button tag is the genre's index, and its events
 * frame has the id index + 1729.
 */
final class GenreButtonListener implements View.OnClickListener {
    private FullProfile profile;

    GenreButtonListener(FullProfile profile) {
        super();
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        // For example, tag 2 looks up id 1731. The frame must exist in the profile layout, or
        // findViewById returns null.
        View frame = this.profile.findViewById(((Integer)view.getTag()).intValue() + 1729);
        frame.setVisibility(frame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
