/*
 * Reads package data through the application context's PackageManager and turns a missing package
 * into a neutral result instead of an exception.
 */
package com.solbedor.jiaolian.app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solbedor.jiaolian.app.AppContext;

/**
 * The app's version and manifest meta-data, and other packages' info.
 */
public class AppVersion {

	public static int getVersionCode() {
		PackageInfo info = getPackageInfo(AppContext.getContext().getPackageName());
		// A null info still gives version code 0 here and an empty name below, rather than
		// throwing.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo(AppContext.getContext().getPackageName());
		return info == null ? "" : info.versionName;
	}

	public static String getMetaData(String key) {
		try {
			ApplicationInfo info = AppContext.getContext().getPackageManager()
					.getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
			// Null when the manifest has no meta-data or no such key; a value that is not a
			// string, such as a number, also gives null.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Null when the package is not installed. */
	public static PackageInfo getPackageInfo(String packageName) {
		try {
			// Flags of 0 ask only for the basic fields, which include versionCode and versionName.
			return AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
