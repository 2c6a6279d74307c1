package com.solbedor.jiaolian.testing;

import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.server.StubServer;

/**
 * Signs the seed's demo user in the way LoginActivity leaves it: the server's ex_id, ex_name and
 * ex_code (what JsonParser.saveExchangeCode stores), and "user" and "mobile".
 */
public final class TestUser {

	public static final String MOBILE = "13800000000";
	public static final String PASSWORD = "abc123";

	private TestUser() {
	}

	public static void signIn() {
		String[] ex = StubServer.signIn(MOBILE, PASSWORD);
		PrefsStore prefs = PrefsStore.getInstance();
		prefs.putString("ex_id", ex[0]);
		prefs.putString("ex_name", ex[1]);
		prefs.putString("ex_code", ex[2]);
		prefs.putString("user", "{\"status\":1,\"data\":{\"id\":\"" + ex[0] + "\"}}");
		prefs.putString("mobile", MOBILE);
	}
}
