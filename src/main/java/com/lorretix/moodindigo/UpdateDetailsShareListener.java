/*
 * Click handler for the update-details screen's share button, which moves from the details screen
 * to the Share activity.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class UpdateDetailsShareListener implements View.OnClickListener {
    private UpdateDetails details;

    UpdateDetailsShareListener(UpdateDetails details) {
        this.details = details;
    }

    public void onClick(View v) {
        // Opens the Share activity from the base context, with no extras.
        Intent intent = new Intent(details.getBaseContext(), Share.class);
        details.startActivity(intent);
    }
}
