/*
 * Wraps one SharedPreferences file named "jiaolian" in a singleton that is built on first use.
 * Reads return the given default when a key is absent, and each write is committed at once.
 */
package com.solbedor.jiaolian.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbedor.jiaolian.app.AppContext;

/**
 * The app's settings and per-account cache, kept in one SharedPreferences file.
 */
public class PrefsStore {

	private static PrefsStore instance;
	private final Context context;
	private final SharedPreferences prefs;

	private PrefsStore(Context context) {
		this.context = context;
		// MODE_PRIVATE makes the file readable by this app only.
		prefs = context.getSharedPreferences("jiaolian", Context.MODE_PRIVATE);
	}

	public static PrefsStore getInstance() {
		// Built again when the application context changed (a new process or test run).
		if (instance == null || instance.context != AppContext.getContext()) {
			instance = new PrefsStore(AppContext.getContext());
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		// Throws ClassCastException if the key holds a value of another type.
		return prefs.getString(key, defValue);
	}

	public float getFloat(String key, float defValue) {
		return prefs.getFloat(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes on the calling thread, and its boolean result is dropped.
		prefs.edit().putString(key, value).commit();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putFloat(String key, float value) {
		prefs.edit().putFloat(key, value).commit();
	}
}
