// Stand-in for Google Maps (Play services) Marker: a plotted point, its title and whether its
// info window shows.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;

	private final String title;

	private boolean infoWindowShown;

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
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
