/*
 * Checks that ApiUrls.HOST is the stub server's base and that withQuery appends fixed channel and
 * version values plus device fields from Build, with spaces turned into underscores.
 */
package com.solbedor.jiaolian.net.api;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.solbedor.jiaolian.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

	@BeforeClass
	public static void startServer() {
		StubServer.ensureStarted();
	}

	@Test
	public void loginUrlIsHostKeyAndQuerySuffixFromTheNativeLibrary() {
		// ensureStarted returns the server's base URL, so HOST must equal it.
		assertEquals(StubServer.ensureStarted(), ApiUrls.HOST);
		assertEquals(ApiUrls.HOST + "USER_LOGIN?channel=local&version_code=1&version_name=1.0&phone_model="
				+ Build.MODEL.replace(' ', '_') + "&os_version_code=" + Build.VERSION.SDK_INT
				+ "&os_version_name=" + Build.VERSION.RELEASE.replace(' ', '_') + "&phone_os=android",
				ApiUrls.withQuery(ApiUrls.LOGIN_URL));
	}
}
