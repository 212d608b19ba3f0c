/*
 * Click handler for the second of a HomeFragment's two tab buttons: it puts a FaqFragment into the
 * frag_known container and recolours the buttons so the second looks selected.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    private HomeFragment fragment;

    SecondTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().getFragmentManager().beginTransaction().replace(R.id.frag_known, new FaqFragment()).commit();
        // The selected tab gets teal with light text and the other is reset to white with black
        // text, the reverse of FirstTabClickListener.
        this.fragment.tabButtons[1].setBackgroundColor(Color.parseColor("#009688"));
        this.fragment.tabButtons[1].setTextColor(Color.parseColor("#fafafa"));
        this.fragment.tabButtons[0].setBackgroundColor(Color.parseColor("#ffffff"));
        this.fragment.tabButtons[0].setTextColor(Color.parseColor("#000000"));
    }
}
