/*
 * Click handler for the Share activity that starts MainActivity from its base context, passing 0
 * as the set_fragment extra.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareNavZeroListener implements View.OnClickListener {
    private Share activity;
    ShareNavZeroListener(Share shareActivity){
        activity= shareActivity;
}
    @Override
		public void onClick(View v)
		{
        Intent intent = new Intent(activity.getBaseContext(),MainActivity.class);
        intent.putExtra("set_fragment",0);
        activity.startActivity(intent);
	}
}
