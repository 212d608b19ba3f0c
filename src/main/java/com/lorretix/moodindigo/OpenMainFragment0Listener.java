/*
 * Starts MainActivity from GetCLInfo with the extra "set_fragment" set to 0. The extra value is
 * the only difference from the sibling listeners, which pass 2, 3 and 4.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class OpenMainFragment0Listener implements View.OnClickListener {
    private GetCLInfo info;

    OpenMainFragment0Listener(GetCLInfo info) {
        super();
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.info.getBaseContext(), MainActivity.class);
        intent.putExtra("set_fragment", 0);
        this.info.startActivity(intent);
    }
}
