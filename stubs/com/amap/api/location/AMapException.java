/*
 * Stand-in for the AMap location SDK's error of a location request; code 0 means no error.
 */
package com.amap.api.location;

public class AMapException extends Exception {

	private final int errorCode;

	public AMapException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
