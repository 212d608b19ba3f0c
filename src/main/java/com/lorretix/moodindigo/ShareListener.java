/*
 * Starts the Share activity on click from the home fragment, using its hosting activity as the
 * intent's context.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ShareListener implements View.OnClickListener {
    private HomeFragment fragment;

    ShareListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), Share.class));
    }
}
