/*
 * Stand-in for the AMap location SDK's LocationManagerProxy (a network location service that
 * can't be had here). The position comes from a setting: the system properties amap.lat,
 * amap.lng (degrees) and amap.city. When all three are set, a request gets one fix with them on
 * the main thread; when any is missing, it gets nothing, as a device without a fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/** The position comes from the setting whatever the provider, so this changes nothing. */
	public void setGpsEnable(boolean enable) {
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		final String lat = System.getProperty("amap.lat");
		final String lng = System.getProperty("amap.lng");
		final String city = System.getProperty("amap.city");
		listeners.add(listener);
		if (lat == null || lng == null || city == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(new AMapLocation(Double.parseDouble(lat),
							Double.parseDouble(lng), city));
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}
}
