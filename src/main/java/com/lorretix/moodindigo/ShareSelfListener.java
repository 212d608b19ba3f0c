/*
 * Click handler that starts another Share activity from the current Share activity's base context,
 * with no extras.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareSelfListener implements View.OnClickListener {
    private Share activity;
    ShareSelfListener(Share shareActivity){
        activity= shareActivity;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.getBaseContext(),Share.class);
        activity.startActivity(intent);
    }
}
