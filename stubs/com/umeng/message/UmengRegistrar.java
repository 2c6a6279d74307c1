/*
 * Stand-in for the Umeng push SDK's UmengRegistrar: the device token of this install. It is
 * made once (random) and kept in the app's shared preferences, so later calls answer the same.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	private static final String PREFS = "umeng_push";
	private static final String KEY = "device_token";

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY, token).commit();
		}
		return token;
	}
}
