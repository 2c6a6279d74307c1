/*
 * Stand-in for the AMap location SDK's AMapLocation: a platform Location with the city it lies
 * in; only fixes are made, so its error code is 0.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;
	private final AMapException exception;

	public AMapLocation(double latitude, double longitude, String city) {
		super("lbs");
		setLatitude(latitude);
		setLongitude(longitude);
		this.city = city;
		this.exception = new AMapException(0);
	}

	public String getCity() {
		return city;
	}

	public AMapException getAMapException() {
		return exception;
	}
}
