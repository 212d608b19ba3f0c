/*
 * On click, returns to MainActivity with set_fragment = 4 in the intent; the sibling listeners
 * differ only in that number.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class NavFragment4Listener implements View.OnClickListener {
    private UpdateDetails details;

    NavFragment4Listener(UpdateDetails details) {
        this.details = details;
    }

    public void onClick(View v) {
        Intent intent = new Intent(details.getBaseContext(), MainActivity.class);
        intent.putExtra("set_fragment", 4);
        details.startActivity(intent);
    }
}
