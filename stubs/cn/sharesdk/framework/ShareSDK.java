/*
 * Stand-in for ShareSDK's entry class (a social sharing service that can't be had here).
 * There is no service to set up, so initialising does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
