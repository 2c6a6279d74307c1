/*
 * Stand-in for the AMap 3D map SDK's MarkerOptions: keeps what the code sets, for its Marker.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

	float anchorU = 0.5f;
	float anchorV = 1f;
	LatLng position;
	String title;
	BitmapDescriptor icon;
	boolean perspective;
	boolean draggable;

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
