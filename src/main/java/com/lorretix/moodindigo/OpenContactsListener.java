/*
 * On click, replaces the hosting activity's content container with a new ContactsFragment and sets
 * the action bar title to "CONTACTS".
 */
package com.lorretix.moodindigo;

import android.view.View;

final class OpenContactsListener implements View.OnClickListener {
    private HomeFragment fragment;

    OpenContactsListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(0x7F0C00A0, new ContactsFragment()).commit();
        this.fragment.getActivity().getActionBar().setTitle("CONTACTS");
    }
}
