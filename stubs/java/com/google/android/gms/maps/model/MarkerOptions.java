// Stand-in for Google Maps (Play services) MarkerOptions: where a marker goes and its title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position;

	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	LatLng getPosition() {
		return position;
	}

	String getTitle() {
		return title;
	}
}
