/*
 * Click handler that opens the Share activity from an Informals screen, building the intent from
 * that activity's base context.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class InformalsShareListener implements View.OnClickListener {
    private Informals activity;

    InformalsShareListener(Informals activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.activity.getBaseContext(), Share.class);
        this.activity.startActivity(i);
    }
}
