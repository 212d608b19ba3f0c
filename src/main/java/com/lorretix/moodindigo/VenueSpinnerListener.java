package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Plots the chosen venue, centres on it and wires a callback that opens directions there.
 */
final class VenueSpinnerListener implements AdapterView.OnItemSelectedListener {
    MapsFragment fragment;

    VenueSpinnerListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int index, long id) {
        // Index 0 does nothing; index n reads mainPlaces[n - 1], so the first spinner entry has no
        // place behind it.
        if (index != 0) {
            if (this.fragment.map != null) {
                this.fragment.map.b();
            }
            try {
                String content = this.fragment.mainPlaces.get(index - 1).getString("name");
                // venueCoordinates is keyed by the place name, and its list holds two numeric
                // strings read in order.
                ArrayList<String> coordinates = this.fragment.venueCoordinates.get(content);
                // For example, ["19.13", "72.91"] parses to 19.13 and 72.91.
                double latitude = Double.parseDouble(coordinates.get(0));
                double longitude = Double.parseDouble(coordinates.get(1));
                com.google.android.gms.maps.b.f position = new com.google.android.gms.maps.b.f(latitude, longitude);
                this.fragment.map.a(new com.google.android.gms.maps.b.i().a(position).a(content)).a();
                com.google.android.gms.maps.a_2 newLatLng = com.google.android.gms.maps.b_2.a(position);
                this.fragment.map.a(newLatLng);
                // The callback captures the parsed pair, so it keeps pointing at this venue after
                // later selections.
                this.fragment.map.a(new DirectionsMarkerCallback(this, latitude, longitude));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
