package com.lorretix.moodindigo;

import android.view.View;

/**
 * Each click builds a new ContactsFragment and sets the action bar title to CONTACTS.
 */
final class MapFragmentContactsListener implements View.OnClickListener {
	private MapsFragment mapsFragment;
	
	MapFragmentContactsListener(MapsFragment mapsFragment) {
		this.mapsFragment = mapsFragment;
	}

    @Override
    public final void onClick(View v) {		
 		mapsFragment.getActivity().e().a().b(R.id.container, new ContactsFragment()).a();
 		mapsFragment.getActivity().getActionBar().setTitle("CONTACTS");
    }
}
