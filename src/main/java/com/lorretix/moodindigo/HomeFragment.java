/*
 * Home screen fragment that wires five icons to listeners which swap in other screens or start
 * sharing. It also sets up two tab buttons and places an AccoFragment in a container with the
 * first tab colored as selected. Finally it reports a screen view to Google Analytics through the
 * application's tracker.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public final class HomeFragment extends Fragment {
    Button[] tabButtons;

    public HomeFragment() {
        super();
        this.tabButtons = new Button[2];
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(0x7F030041, container, false);
        // Order matters: indices 0 to 4 are paired with the maps, contacts, events, schedule and
        // share listeners below.
        ImageView[] icons = new ImageView[]{((ImageView)view.findViewById(0x7F0C0064)), ((ImageView)view.findViewById(0x7F0C0065)), ((ImageView)view.findViewById(0x7F0C0066)), ((ImageView)view.findViewById(0x7F0C0067)), ((ImageView)view.findViewById(0x7F0C0068))};
        icons[0].setOnClickListener(new OpenMapsListener(this));
        icons[1].setOnClickListener(new OpenContactsListener(this));
        icons[2].setOnClickListener(new OpenEventsListener(this));
        icons[3].setOnClickListener(new OpenScheduleListener(this));
        icons[4].setOnClickListener(new ShareListener(this));
        this.tabButtons[0] = ((Button)view.findViewById(0x7F0C006C));
        this.tabButtons[1] = ((Button)view.findViewById(0x7F0C006D));
        this.getActivity().getFragmentManager().beginTransaction().replace(0x7F0C008A, new AccoFragment()).commit();
        // Only the first tab is recolored at start; the second keeps the styling from its layout
        // until a tab listener changes it.
        this.tabButtons[0].setBackgroundColor(Color.parseColor("#009688"));
        this.tabButtons[0].setTextColor(Color.parseColor("#fafafa"));
        this.tabButtons[0].setOnClickListener(new FirstTabClickListener(this));
        this.tabButtons[1].setOnClickListener(new SecondTabClickListener(this));
        // The activity's Application must be a Controller, or this cast throws.
        com.google.android.gms.analytics.Tracker tracker = ((Controller)this.getActivity().getApplication()).getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName("Hospitatlity");
        // Hits already queued are dispatched before this screen's hit is built and sent.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this.getActivity().getBaseContext()).dispatchLocalHits();
        tracker.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
        return view;
    }
}
