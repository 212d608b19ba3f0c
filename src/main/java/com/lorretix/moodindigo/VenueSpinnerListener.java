/*
 * Spinner listener that centres a MapsFragment's map on one venue. For a chosen entry it clears
 * the map and looks up the venue's name in mainPlaces. It turns that venue's stored coordinate
 * strings into a marker with its info window open and moves the camera there. It then installs a
 * DirectionsMarkerCallback bound to those coordinates. Entry 0 does nothing.
 */
package com.lorretix.moodindigo;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONException;

final class VenueSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Package-visible so that DirectionsMarkerCallback can reach the fragment through this
     * listener to start activities.
     */
    MapsFragment fragment;

    VenueSpinnerListener(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int index, long id) {
        if (index != 0) {
            if (this.fragment.map != null) {
                this.fragment.map.clear();
            }
            try {
                // Spinner entry k maps to mainPlaces element k-1 because entry 0 has no place;
                // index 3 reads mainPlaces.get(2).
                String venueName = this.fragment.mainPlaces.get(index - 1).getString("name");
                // venueLocations is keyed by the place name, and its list holds two numeric
                // strings read in order.
                ArrayList<String> coordinates = this.fragment.venueLocations.get(venueName);
                // A name missing from venueLocations, a list shorter than two, or a non-numeric
                // string throws; the generic handler catches it and leaves the map cleared.
                double latitude = Double.parseDouble(coordinates.get(0));
                double longitude = Double.parseDouble(coordinates.get(1));
                com.google.android.gms.maps.model.LatLng position = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
                this.fragment.map.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(position).title(venueName)).showInfoWindow();
                com.google.android.gms.maps.CameraUpdate newLatLng = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(position);
                this.fragment.map.moveCamera(newLatLng);
                // This replaces any earlier info-window listener, so directions always go to the
                // venue selected last.
                this.fragment.map.setOnInfoWindowClickListener(new DirectionsMarkerCallback(this, latitude, longitude));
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
