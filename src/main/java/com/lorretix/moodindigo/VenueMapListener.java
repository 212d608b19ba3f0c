/*
 * Click handler that returns to MainActivity with set_fragment 3 and the HtmlFragment's position
 * as venue_id, both for MainActivity to read.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class VenueMapListener implements View.OnClickListener {
    private HtmlFragment fragment;

    VenueMapListener(HtmlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(this.fragment.getActivity(), MainActivity.class);
        i.putExtra("set_fragment", 3);
        i.putExtra("venue_id", this.fragment.position);
        this.fragment.startActivity(i);
    }
}
