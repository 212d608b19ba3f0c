/*
 * Info-window click handler for a MapsFragment that takes the destination from the tapped marker's
 * own position, so each marker leads to its own place.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens maps directions to the marker whose info window was tapped.
 */
final class DirectionsCallback implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    private MapsFragment fragment;

    DirectionsCallback(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // The doubles join with Java's default formatting; a marker at 19.13, 72.91 gives
        // daddr=19.13,72.91, and Android picks the app that handles the VIEW intent.
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?daddr=" + marker.getPosition().latitude + "," + marker.getPosition().longitude)));
    }
}
