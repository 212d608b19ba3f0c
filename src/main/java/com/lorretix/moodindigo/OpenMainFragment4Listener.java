/*
 * Starts MainActivity from GetCLInfo with the extra "set_fragment" set to 4. The extra value is
 * the only difference from the sibling listeners, which pass 0, 2 and 3.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class OpenMainFragment4Listener implements View.OnClickListener {
    private GetCLInfo info;

    OpenMainFragment4Listener(GetCLInfo info) {
        super();
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.info.getBaseContext(), MainActivity.class);
        intent.putExtra("set_fragment", 4);
        this.info.startActivity(intent);
    }
}
