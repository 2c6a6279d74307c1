package com.solbedor.jiaolian.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.server.StubServer;
import com.solbedor.jiaolian.testing.TestUser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import alipay.AlipayService;

/** The demo user signed in against a fresh server stand-in, and the calls the screen tests share. */
abstract class ScreenTestBase {

	static {
		StubServer.ensureStarted();
	}

	@Before
	public void signIn() {
		StubServer.reset();
		HttpUtils.sHttpCache.clear();
		TestUser.signIn();
		AlipayService.setAnswerPaid(false);
	}

	/** The payment callbacks close every screen but MainActivity, which the app always has below. */
	static void openMain() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** A request of the server stand-in made as the signed-in user, for a test's own set-up. */
	static JSONObject post(String key, String body) {
		PrefsStore p = PrefsStore.getInstance();
		body += "&ex_id=" + p.getString("ex_id", "") + "&ex_name=" + p.getString("ex_name", "") + "&ex_code="
				+ p.getString("ex_code", "");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(StubServer.ensureStarted() + key).openConnection();
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream()) {
				o.write(body.getBytes("UTF-8"));
			}
			try (InputStream in = c.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** An unpaid order of the course: {sn, order id, balance}. */
	static String[] order(int course, int num) throws Exception {
		org.json.JSONArray a = post("ORDER_SUBMIT", "courses_id=" + course + "&num=" + num).getJSONArray("data");
		return new String[] {a.getString(0), a.getString(1), a.getString(2)};
	}

	static CoachDetail course(int id) throws Exception {
		List<CoachDetail> l = new ArrayList<CoachDetail>();
		JsonParser.parseCourseList(l, post("SINGLE_COURSE_INFO", "course_id=" + id).toString());
		return l.get(0);
	}

	static double balance() throws Exception {
		return post("MY_BALANCE", "").getDouble("data");
	}

	/** The view of that id in a screen (an Activity) or in a view. */
	static View find(Object in, int id) {
		return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in).findViewById(id);
	}

	static String text(Object in, int id) {
		return ((TextView) find(in, id)).getText().toString();
	}

	/** A list laid out, so that its rows (row 0 is the refresh header) can be clicked. */
	static ListView laidOut(Object in, int id) {
		ListView l = (ListView) find(in, id);
		l.measure(0, 0);
		l.layout(0, 0, 480, 2000);
		return l;
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void confirmDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What was started from the application context (the payment callbacks do so). */
	static Intent startedByApp() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void click(Object in, int id) {
		find(in, id).performClick();
	}
}
