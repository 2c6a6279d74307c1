/*
 * Android log output under one shared tag.
 */
package com.solbedor.jiaolian.app.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "jiaolian";

	public static void logError(String msg) {
		// String.valueOf logs a null message as the text null.
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logInfo(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
