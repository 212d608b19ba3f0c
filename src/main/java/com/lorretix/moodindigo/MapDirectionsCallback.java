package com.lorretix.moodindigo;

import android.content.Intent;
import android.net.Uri;

/**
 * Callback that opens maps directions to the venue stored on the fragment.
 */
final class MapDirectionsCallback implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    private MapsFragment fragment;

    MapDirectionsCallback(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // venueLatLng is read on the click, not when this callback is made, so the latest value
        // wins.
        String latitude = String.valueOf(this.fragment.venueLatLng.latitude);
        String longitude = String.valueOf(this.fragment.venueLatLng.longitude);
        // The two parts are joined by a comma in the daddr parameter.
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude)));
    }
}
