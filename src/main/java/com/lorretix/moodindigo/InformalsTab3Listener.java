/*
 * Click handler that leaves an Informals screen for MainActivity. It passes 3 in the set_fragment
 * extra for MainActivity to read.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class InformalsTab3Listener implements View.OnClickListener {
    private Informals activity;

    InformalsTab3Listener(Informals activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.activity.getBaseContext(), MainActivity.class);
        i.putExtra("set_fragment", 3);
        this.activity.startActivity(i);
    }
}
