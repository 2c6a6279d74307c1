/*
 * Application subclass that sets up shared services once per process. It loads a native library,
 * keeps the application Context in a static field, configures the image loader with memory and
 * disk caching, turns off automatic activity duration tracking in analytics, and installs
 * CrashHandler for uncaught exceptions. It also exposes a static key-value cache shared across the
 * process.
 */
package com.solbedor.jiaolian.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AppContext extends Application {

	/**
	 * 全局Context
	 */
	private static Context appContext;
	/**
	 * 全局缓存
	 */
	private static Map valueCache;

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Creating the map here lets a read come before any put; an unknown key returns null.
	 */
	public static Object getCacheValue(String key) {
		if (valueCache == null)
			valueCache = new HashMap();
		return valueCache.get(key);
	}

	public static void putCacheValue(String key, Object value) {
		if (valueCache == null)
			valueCache = new HashMap();
		valueCache.put(key, value);
	}

	/**
	 * Unlike get and put, this needs the map to exist already, so a get or put must have run
	 * first.
	 */
	public static void removeCacheValue(String key) {
		valueCache.remove(key);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("NetTools");
		// Static reference that getContext hands to code with no Context of its own, such as
		// CrashHandler.
		appContext = getApplicationContext();

		DisplayImageOptions options=new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty_12)
				.showImageOnFail(R.drawable.ic_empty_12)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		// The disk cache is bounded both by 50 MiB (50*1024*1024 bytes) and by 50 files.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options)
				.discCacheSize(50*1024*1024)
				.discCacheFileCount(50)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);

		MobclickAgent.openActivityDurationTrack(false);

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
