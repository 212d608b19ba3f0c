/*
 * Builds the menu view: it inflates menu_layout, gives each of the five icons its own click
 * listener holding this fragment, and records a screen view through the app's Google Analytics
 * tracker before returning the layout.
 */
package com.lorretix.moodindigo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class MenuFragment extends android.support.v4.app.Fragment
{
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) 
	{
		View layout = inflater.inflate(R.layout.menu_layout, 
				container, false);
		
		// The array index only pairs each icon with the listener assigned below, so the two lists
		// must stay in the same order.
		ImageView[] icons = new ImageView[5];
		
		icons[0] = (ImageView)layout.findViewById(R.id.maps_icon);
		icons[1] = (ImageView)layout.findViewById(R.id.contacts_icon);
		icons[2] = (ImageView)layout.findViewById(R.id.events_icon);
		icons[3] = (ImageView)layout.findViewById(R.id.schedule_icon);
		icons[4] = (ImageView)layout.findViewById(R.id.shares_icon);
		
		icons[0].setOnClickListener(new MenuMapsListener(this));
		icons[1].setOnClickListener(new MenuContactsListener(this));
		icons[2].setOnClickListener(new MenuEventsListener(this));
		icons[3].setOnClickListener(new MenuScheduleListener(this));
		icons[4].setOnClickListener(new MenuShareListener(this));
		
		// The host activity's Application must be a Controller, or this cast throws
		// ClassCastException.
		com.google.android.gms.analytics.Tracker t = ((Controller)getActivity().getApplication()).getTracker(TrackerName.APP_TRACKER);
	    // The screen name is set on the shared tracker, so the hit sent below carries "App
	    // Credits".
	    t.setScreenName("App Credits");
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
	    t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
        
        return layout;
	}
}
