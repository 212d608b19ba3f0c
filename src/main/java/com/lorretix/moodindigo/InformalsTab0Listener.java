/*
 * Click handler that leaves an Informals screen for MainActivity. It passes 0 in the set_fragment
 * extra for MainActivity to read.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class InformalsTab0Listener implements View.OnClickListener {
    private Informals activity;

    InformalsTab0Listener(Informals activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.activity.getBaseContext(), MainActivity.class);
        i.putExtra("set_fragment", 0);
        this.activity.startActivity(i);
    }
}
