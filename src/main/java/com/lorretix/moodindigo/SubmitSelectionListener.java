/*
 * Click handler that collects the event ids marked true in the profile's eventStatus map and
 * passes the text to SendMessageTask.
 */
package com.lorretix.moodindigo;

import android.view.View;

import java.util.Map;

/**
 * Saves the starred events: their ids, joined by ",", go to saveNotifications.
 */
final class SubmitSelectionListener implements View.OnClickListener {
    private FullProfile profile;

    SubmitSelectionListener(FullProfile profile) {
        super();
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder ids = new StringBuilder();
        for(Map.Entry<Integer, Boolean> entry : this.profile.eventStatus.entrySet()) {
            if(entry.getValue().booleanValue()) {
                // A comma goes before every id except the first: with 3 and 8 marked the text is
                // "3,8", and with none marked it is empty.
                if(ids.length() != 0) {
                    ids.append(",");
                }
                ids.append(entry.getKey());
            }
        }
        new SendMessageTask(this.profile, ((byte)0)).execute(new String[]{ids.toString()});
    }
}
