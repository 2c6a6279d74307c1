package com.solbedor.jiaolian.c.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

	/** The width of the activity's display, in pixels. */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
