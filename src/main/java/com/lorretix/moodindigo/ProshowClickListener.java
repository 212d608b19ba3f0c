/*
 * Click handler that opens ProshowsInfo for a tapped proshow row. It passes the row's name and
 * intro text as extras and plays a drop-in slide transition.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ProshowClickListener implements View.OnClickListener {
    private Proshows activity;

    ProshowClickListener(Proshows activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.activity, ProshowsInfo.class);
        // The view's Integer tag indexes genres, and that name then keys introsByGenre, so the two
        // must be filled consistently.
        String proshowName = this.activity.genres.get((Integer) view.getTag());
        i.putExtra("proshowName", proshowName);
        i.putExtra("proshowInfo", this.activity.introsByGenre.get(proshowName));
        this.activity.startActivity(i);
        this.activity.overridePendingTransition(R.anim.anim_slide_dropin, R.anim.anim_slide_dropout);
    }
}
