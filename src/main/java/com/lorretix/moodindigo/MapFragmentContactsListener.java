/*
 * From the maps screen, replaces the activity's content frame with a new ContactsFragment and
 * titles the action bar CONTACTS, without adding the change to the back stack.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class MapFragmentContactsListener implements View.OnClickListener {
	private MapsFragment mapsFragment;
	
	MapFragmentContactsListener(MapsFragment mapsFragment) {
		this.mapsFragment = mapsFragment;
	}

    @Override
    public final void onClick(View v) {		
 		mapsFragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ContactsFragment()).commit();
 		mapsFragment.getActivity().getActionBar().setTitle("CONTACTS");
    }
}
