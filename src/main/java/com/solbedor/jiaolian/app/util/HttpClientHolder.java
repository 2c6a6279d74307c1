package com.solbedor.jiaolian.app.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * Hands out one image loader for the whole app. Each caller sets the options it needs after
 * taking it.
 */
public class HttpClientHolder {

	private static BitmapUtils bitmapUtils;
	private static Context appContext;

	public static BitmapUtils getBitmapUtils(Context context) {
		// Built again when the application changed (a new process or test run).
		if (bitmapUtils == null || appContext != context.getApplicationContext()) {
			appContext = context.getApplicationContext();
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}
}
