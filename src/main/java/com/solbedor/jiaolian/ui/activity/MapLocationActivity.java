/*
 * Shows one point on an AMap map and offers to open it in another installed map app. onCreate sets
 * up the layout and gives the saved state to the MapView. loadLocation then reads the intent
 * extras, centres the camera and adds a titled marker, and keeps the same coordinates and name in
 * fields for navigateWithApp. The activity is also the map's info window adapter, so each info
 * window is built by fillInfoWindow from the marker's title. The navigation dialog lists whichever
 * of three map packages getInstalledMapApps finds, and gives each row its own click listener with
 * its index.
 */
package com.solbedor.jiaolian.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.AppVersion;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapLocationActivity extends BaseActivity implements
		InfoWindowAdapter {

	private MapView mapView;
	/**
	 * Latitude and longitude are read once from the intent by loadLocation and used again by
	 * navigateWithApp to build the external URI.
	 */
	private float latitude;
	private float longitude;
	private String locationName;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map_location);
		initHeader();
		mapView = (MapView) findViewById(R.id.map);
		// The MapView gets the saved state before loadLocation calls getMap on it.
		mapView.onCreate(savedInstanceState);
		loadLocation();
	}

	@Override
	protected void initContent() {
		titleText.setText("位置信息");
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The MapView needs each activity lifecycle call passed on to it. onResume, onPause,
	 * onSaveInstanceState and onDestroy each forward theirs after the superclass call.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	private void loadLocation() {
		// Missing coordinate extras fall back to fixed values. A missing location name stays null,
		// which makes the marker title null and leaves the info window title blank.
		latitude = getIntent().getFloatExtra("lat", (float) 39.5412);
		longitude = getIntent().getFloatExtra("lng", (float) 116.233);
		locationName = getIntent().getStringExtra("location");
		LogUtils.logError("latitude=" + latitude + ",longitude=" + longitude);
		LatLng position = new LatLng(latitude, longitude);
		// The null check means the camera and marker setup runs once per map object; onCreate is
		// the only caller shown.
		if (aMap == null) {
			aMap = mapView.getMap();
			// The arguments are target, zoom 18, tilt 0 and bearing 0, so the camera looks
			// straight down at the point from close in.
			CameraPosition cameraPosition = new CameraPosition(position, 18, 0,
					0);
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newCameraPosition(cameraPosition);
			aMap.moveCamera(cameraUpdate);
			// Anchor 0.5, 0.5 centres the icon on the coordinates. The title set here is what
			// fillInfoWindow reads back.
			Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f,
					0.5f).position(position).title(locationName).icon(
					BitmapDescriptorFactory
							.fromResource(R.drawable.location_point))
					.perspective(true).draggable(true));
			marker.showInfoWindow();
			aMap.setInfoWindowAdapter(this);
		}
	}

	/**
	 * The three packages are checked in a fixed order, and each one that returns a non-null
	 * PackageInfo is kept. The list therefore holds zero to three entries, and the dialog rows
	 * follow this order.
	 */
	private List getInstalledMapApps() {
		PackageInfo amapInfo = AppVersion.getPackageInfo("com.autonavi.minimap");// 高德地图
		PackageInfo baiduMapInfo = AppVersion.getPackageInfo("com.baidu.BaiduMap");// 百度地图
		PackageInfo tencentMapInfo = AppVersion.getPackageInfo("com.tencent.map");// 腾讯地图
		List list = new ArrayList();
		if (null != amapInfo) {
			list.add(amapInfo);
		}
		if (null != baiduMapInfo) {
			list.add(baiduMapInfo);
		}
		if (null != tencentMapInfo) {
			list.add(tencentMapInfo);
		}

		return list;
	}

	/**
	 * Returns true as soon as an entry's package name equals the argument, and false once the
	 * iterator runs out. Only the three packages from getInstalledMapApps can match, so any other
	 * name gives false.
	 */
	final boolean isAppInstalled(String packageName) {
		List packageInfos = getInstalledMapApps();
		Iterator iterator = packageInfos.iterator();
		do {
			if (!iterator.hasNext())
				return false;
		} while (!packageName.equals(((PackageInfo) iterator.next()).packageName));

		return true;
	}

	@SuppressLint("NewApi")
	protected void showNavigationDialog() {
		List packageInfos = getInstalledMapApps();
		// When no map app is found, a toast is shown instead of the dialog and the method returns.
		if (packageInfos.size() < 1) {
			DialogUtils.showFailToast("手机尚未安装导航软件！");
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(ActivityStack.getInstance().getTopActivity()).create();
		ViewGroup contentView = (ViewGroup) View.inflate(this,
				R.layout.dlg_navigation, null);
		CheckBox defaultApp = (CheckBox) contentView
				.findViewById(R.id.default_nav_app);
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when it is first shown and that layout would replace a view set earlier.
		dialog.show();
		dialog.getWindow().getAttributes();
		dialog.getWindow().setContentView(contentView);
		// Row i of the layout is filled from entry i. The first row holds the icon and label as
		// its own children 0 and 1, while later rows keep them inside their child 1. Rows past the
		// number of apps keep the visibility the layout gives them.
		for (int i = 0; i < packageInfos.size(); i++) {
			ViewGroup v = (ViewGroup) contentView.getChildAt(i + 2);// 有两个成员是其他组件
			v.setVisibility(View.VISIBLE);
			if (i == 0) {
				((ImageView) v.getChildAt(0))
						.setBackground(((PackageInfo) packageInfos.get(i)).applicationInfo
								.loadIcon(getPackageManager()));
				((TextView) v.getChildAt(1))
						.setText(((PackageInfo) packageInfos.get(i)).applicationInfo
								.loadLabel(getPackageManager()));
			} else {
				ViewGroup inner = (ViewGroup) v.getChildAt(1);
				LogUtils.logError("--");
				((ImageView) inner.getChildAt(0))
						.setBackground(((PackageInfo) packageInfos.get(i)).applicationInfo
								.loadIcon(getPackageManager()));
				((TextView) inner.getChildAt(1))
						.setText(((PackageInfo) packageInfos.get(i)).applicationInfo
								.loadLabel(getPackageManager()));
			}
			// Each row's listener is built with the dialog, the full list and that row's index i.
			v.setOnClickListener(new AppChooserClickListener(this, dialog,
					packageInfos, i));
		}

	}

	/**
	 * Builds a view URI in the format of the chosen package and sends it as ACTION_VIEW restricted
	 * to that package. Coordinates are added as float text: with the default extras, the third
	 * branch gives geo:39.5412,116.233?q=39.5412,116.233(name). A package other than the three
	 * leaves the URI empty.
	 */
	final void navigateWithApp(String packageName) {
		String uri = "";
		Intent intent = new Intent();
		if ("com.autonavi.minimap".equals(packageName)) {// 高德地图
			uri = "androidamap://viewMap?sourceApplication=appname" + "&poiname="
					+ locationName + "&lat=" + latitude + "&lon=" + longitude + "&dev=0";
		} else if ("com.baidu.BaiduMap".equals(packageName)) {
			uri = "bdapp://map/marker?location=" + latitude + "," + longitude
					+ "&title=" + locationName +
					"&content=+" +
					"&coord_type=gcj02" +// 坐标的类型
					"&src=yourCompanyName|yourAppName";
		} else if ("com.tencent.map".equals(packageName)) {
			uri = "geo:"
					+ latitude
					+ ","
					+ longitude
					+ "?q=" + latitude + "," + longitude + "(" + locationName + ")";
		}

		intent.setPackage(packageName);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		startActivity(intent);
	}

	/**
	 * Both adapter callbacks inflate a new map_location_info view and fill it the same way through
	 * fillInfoWindow.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(
				R.layout.map_location_info, null);
		fillInfoWindow(marker, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infowindow = getLayoutInflater().inflate(
				R.layout.map_location_info, null);
		fillInfoWindow(marker, infowindow);
		return infowindow;
	}

	/**
	 * The icon always shows the default map app image and gets a DefaultAppClickListener for this
	 * activity. A non-null title is coloured red over its full length at text size 15; a null
	 * title clears the text.
	 */
	public void fillInfoWindow(Marker marker, View view) {
		ImageView icon = (ImageView) view.findViewById(R.id.default_app_icon);
		icon.setImageResource(R.drawable.default_map_app);
		icon.setOnClickListener(new DefaultAppClickListener(this));
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
					titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
	}

}
