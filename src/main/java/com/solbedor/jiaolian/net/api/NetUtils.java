/*
 * Declares two native lookups: one for a host and one for a keyed URL.
 */
package com.solbedor.jiaolian.net.api;

public class NetUtils {

	public static native String getHost(boolean useMainHost);
	public static native String getUrlWithSuffix(String key);
	
}
