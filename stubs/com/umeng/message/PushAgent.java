/*
 * Stand-in for the Umeng push SDK's PushAgent (a remote push service that can't be had here).
 * Nothing is sent or received; enabling push gives the install its device token.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private final Context context;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	/** Counts an app start for push statistics; the stand-in keeps none. */
	public void onAppStart() {
	}

	/** Turns push on: the install gets its device token if it had none. */
	public void enable() {
		UmengRegistrar.getRegistrationId(context);
	}
}
