/*
 * On click, returns to MainActivity with set_fragment = 0 in the intent; the listeners for 2, 3
 * and 4 differ only in that number.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class NavFragment0Listener implements View.OnClickListener {
    private UpdateDetails details;

    NavFragment0Listener(UpdateDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(details.getBaseContext(), MainActivity.class);
        intent.putExtra("set_fragment", 0);
        details.startActivity(intent);
    }
}
