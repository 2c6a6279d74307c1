/*
 * Stand-in for the AMap 3D map SDK's Marker: a marker on an AMap, holding its options.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

	private final AMap map;
	private final MarkerOptions options;

	/** Made by AMap.addMarker. */
	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
