/*
 * Click handler for the first of a HomeFragment's two tab buttons: it puts an AccoFragment into
 * the frag_known container and recolours the buttons so the first looks selected.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    private HomeFragment fragment;

    FirstTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().getFragmentManager().beginTransaction().replace(R.id.frag_known, new AccoFragment()).commit();
        // The selected tab gets teal with light text and the other is reset to white with black
        // text, the reverse of SecondTabClickListener.
        this.fragment.tabButtons[0].setBackgroundColor(Color.parseColor("#009688"));
        this.fragment.tabButtons[0].setTextColor(Color.parseColor("#fafafa"));
        this.fragment.tabButtons[1].setBackgroundColor(Color.parseColor("#ffffff"));
        this.fragment.tabButtons[1].setTextColor(Color.parseColor("#000000"));
    }
}
