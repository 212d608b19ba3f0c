package com.lorretix.moodindigo;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens maps directions to a coordinate pair fixed when it is built.
 */
final class DirectionsCallback implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    private MapsFragment fragment;
    private final double latitude;
    private final double longitude;

    DirectionsCallback(MapsFragment fragment, double latitude, double longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // The pair is joined as daddr=latitude,longitude, for example daddr=19.13,72.91.
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?daddr=" + this.latitude + "," + this.longitude)));
    }
}
