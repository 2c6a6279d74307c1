package com.solbedor.jiaolian.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.testing.AppTest;
import com.solbedor.jiaolian.testing.TestUser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import alipay.AlipayService;

/** The demo user signed in against a fresh server stand-in, and the calls the order and payment tests share. */
abstract class ScreenTestBase extends AppTest {

	@Before
	public void signIn() {
		TestUser.signIn();
		AlipayService.setAnswerPaid(false);
	}

	/** The payment callbacks close every screen but MainActivity, which the app always has below. */
	static void openMain() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** An unpaid order of the course: {sn, order id, balance}. */
	static String[] order(int course, int num) throws Exception {
		org.json.JSONArray a = post("ORDER_SUBMIT", "courses_id=" + course + "&num=" + num).getJSONArray("data");
		return new String[] {a.getString(0), a.getString(1), a.getString(2)};
	}

	static double balance() throws Exception {
		return post("MY_BALANCE", "").getDouble("data");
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
