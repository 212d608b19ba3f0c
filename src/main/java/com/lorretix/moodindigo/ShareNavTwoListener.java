/*
 * Click handler for the Share activity that starts MainActivity from its base context, passing 2
 * as the set_fragment extra.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareNavTwoListener implements View.OnClickListener {
    private Share activity;
    ShareNavTwoListener(Share shareActivity){
        activity= shareActivity;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.getBaseContext(),MainActivity.class);
        intent.putExtra("set_fragment", 2);
        activity.startActivity(intent);
    }
}
