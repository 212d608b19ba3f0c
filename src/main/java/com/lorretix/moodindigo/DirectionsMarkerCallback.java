package com.lorretix.moodindigo;

import android.content.Intent;
import android.net.Uri;

/**
 * Holds one fixed coordinate pair and opens a maps directions URL to it when an info window is
 * clicked.
 */
final class DirectionsMarkerCallback implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    private VenueSpinnerListener parent;
    private final double latitude;
    private final double longitude;

    DirectionsMarkerCallback(VenueSpinnerListener parent, double latitude, double longitude) {
        this.parent = parent;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // Doubles use Java's default text form, so 19.13 and 72.91 give daddr=19.13,72.91.
        this.parent.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?daddr=" + this.latitude + "," + this.longitude)));
    }
}
