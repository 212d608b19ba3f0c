/*
 * Click handler for the Share activity that starts MainActivity from its base context, passing the
 * value 3 as the set_fragment extra.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareNavThreeListener implements View.OnClickListener {
    private Share activity;
    ShareNavThreeListener(Share shareActivity){
        activity= shareActivity;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity.getBaseContext(),MainActivity.class);
        intent.putExtra("set_fragment", 3);
        activity.startActivity(intent);
    }
}
