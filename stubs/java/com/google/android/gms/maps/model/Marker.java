// Stand-in for Google Maps (Play services) Marker: a plotted point and its title.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;

	private final String title;

	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.title = options.getTitle();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public void showInfoWindow() {
	}
}
