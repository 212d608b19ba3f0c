/*
 * Starts the Share activity on click, building the intent from GetCLInfo's base context.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareActivityListener implements View.OnClickListener {
    private GetCLInfo info;

    ShareActivityListener(GetCLInfo info) {
        super();
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        this.info.startActivity(new Intent(this.info.getBaseContext(), Share.class));
    }
}
