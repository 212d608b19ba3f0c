/*
 * Click handler that opens the Share activity from a ParticularCompetition screen. It builds the
 * intent from that activity's base context.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class CompetitionShareListener implements View.OnClickListener {
    private ParticularCompetition activity;

    CompetitionShareListener(ParticularCompetition activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.activity.getBaseContext(), Share.class);
        this.activity.startActivity(i);
    }
}
