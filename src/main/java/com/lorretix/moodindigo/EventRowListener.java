/*
 * Toggles an event's starred state in FullProfile.eventStatus and swaps the star image to match.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.ImageView;

/**
 * Stars or unstars the tapped event. The row tag and its star's view id are the event id.
 */
final class EventRowListener implements View.OnClickListener {
    private FullProfile profile;

    EventRowListener(FullProfile profile) {
        super();
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        int eventId = ((Integer)view.getTag()).intValue();
        // eventStatus must already hold this id, or unboxing the missing entry throws
        // NullPointerException.
        boolean starred = !this.profile.eventStatus.get(eventId).booleanValue();
        this.profile.eventStatus.put(eventId, starred);
        ((ImageView)view.findViewById(eventId)).setImageResource(starred ? R.drawable.star_selected : R.drawable.star_unselected);
    }
}
