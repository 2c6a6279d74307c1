/*
 * Stand-in for the AMap 3D map SDK's AMap: keeps the camera and the markers the code gives it,
 * and shows the info window of the marker asked for: the view its InfoWindowAdapter makes
 * (getInfoWindow, else getInfoContents), as a child of the MapView. Nothing is drawn.
 */
package com.amap.api.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface InfoWindowAdapter {

		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;
	private InfoWindowAdapter infoWindowAdapter;
	private Marker infoWindowMarker;
	private View infoWindow;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
		showInfoWindow(infoWindowMarker);
	}

	/** Called by Marker.showInfoWindow; the window is made again when the adapter changes. */
	public void showInfoWindow(Marker marker) {
		infoWindowMarker = marker;
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
			infoWindow = null;
		}
		if (marker == null || infoWindowAdapter == null) {
			return;
		}
		View view = infoWindowAdapter.getInfoWindow(marker);
		if (view == null) {
			view = infoWindowAdapter.getInfoContents(marker);
		}
		if (view != null) {
			infoWindow = view;
			mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}
}
