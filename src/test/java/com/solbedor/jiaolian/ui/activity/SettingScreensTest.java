package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.testing.TestUser;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and the small screens it and others open: about, feedback, contact number, web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends AppTest {

	@Before
	public void signIn() {
		TestUser.signIn();
	}

	/**
	 * getNextStartedActivity removes the Intent it returns, so successive calls each see the next
	 * started screen in turn.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Only an explicit Intent has a component, so this suits the screen Intents checked here, not
	 * the call Intent.
	 */
	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Presses the latest confirm dialog's button and returns the number it dialled. */
	private static String dial(Activity a) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The call may start only after the looper runs, so the test waits with peek, which leaves
		// the Intent in place for the get below to take.
		Wait.until("the call", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().toString();
	}

	@Test
	public void settingsOpenEachItemAndSignOut() {
		// setup runs create, start and resume, so the buttons' listeners are in place before the
		// clicks.
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Intent about = click(a, R.id.settings_btn_about_us);
		assertEquals(AboutActivity.class.getName(), screen(about));
		// The About Intent is fed back into a new activity to check the version text it shows.
		AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("版本号：V1.0", ((TextView) aboutScreen.findViewById(R.id.about_tv_version)).getText().toString());
		assertEquals(ListenActivity.class.getName(), screen(click(a, R.id.settings_btn_medal)));
		assertEquals(ResetPwdActivity.class.getName(), screen(click(a, R.id.settings_btn_reset_pwd)));
		// The share button is only pressed here; nothing about it is checked.
		a.findViewById(R.id.settings_btn_share).performClick();
		a.findViewById(R.id.settings_btn_tel_service).performClick();
		assertEquals("tel:4000000000", dial(a));

		// Sign-out opens MainActivity and must empty the ex_id and user prefs that the @Before
		// filled.
		assertEquals(MainActivity.class.getName(), screen(click(a, R.id.settings_btn_logout)));
		assertEquals("", PrefsStore.getInstance().getString("ex_id", ""));
		assertEquals("", PrefsStore.getInstance().getString("user", ""));
	}

	@Test
	public void listenOpensBothFeedbackPagesAndCalls() {
		ListenActivity a = Robolectric.buildActivity(ListenActivity.class).setup().get();
		// The signed-in ex_id is part of both feedback URLs, so it is read after the sign-in.
		String exId = PrefsStore.getInstance().getString("ex_id", "");
		Intent want = click(a, R.id.btn_wo_xiang_yao);
		assertEquals("我想要", want.getStringExtra("title"));
		assertEquals(ApiUrls.withQuery(ApiUrls.FEEDBACK_WANT_URL) + "&ex_id=" + exId + "&type=0", want.getStringExtra("url"));
		Intent say = click(a, R.id.btn_wo_xiang_shuo);
		assertEquals("我想说", say.getStringExtra("title"));
		// Only the prefix is checked for this page, unlike the exact URL with type=0 checked for
		// the first one.
		assertTrue(say.getStringExtra("url").startsWith(ApiUrls.withQuery(ApiUrls.FEEDBACK_SAY_URL) + "&ex_id=" + exId));
		a.findViewById(R.id.right_text).performClick();
		assertEquals("tel:4005550100", dial(a));
	}

	@Test
	public void feedbackFormAsksForItsText() {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// The form is still empty, so submitting only shows the toast.
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写意见内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateMobileReturnsAnElevenDigitNumber() {
		Intent start = new Intent().putExtra("mobile", "13800000000");
		UpdateMobileActivity a = Robolectric.buildActivity(UpdateMobileActivity.class, start).setup().get();
		EditText field = (EditText) a.findViewById(R.id.mobileEdit);
		assertEquals("13800000000", field.getText().toString());
		// Seven digits are refused with a toast and the screen stays open.
		field.setText("1380000");
		a.findViewById(R.id.right_text).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// An eleven-digit number padded with spaces is accepted and returned trimmed, with
		// RESULT_MOBILE as the result code.
		field.setText(" 13900000001 ");
		a.findViewById(R.id.right_text).performClick();
		assertTrue(a.isFinishing());
		assertEquals(UpdateMobileActivity.RESULT_MOBILE, shadowOf(a).getResultCode());
		assertEquals("13900000001", shadowOf(a).getResultIntent().getStringExtra("mobile"));
	}

	@Test
	public void webPageLoadsItsUrlOpensCourseLinksAndShowsAlerts() {
		Intent start = new Intent().putExtra("url", "http://h.example/page").putExtra("title", "教练申请");
		ADWebActivity a = Robolectric.buildActivity(ADWebActivity.class, start).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView1);
		assertEquals("教练申请", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals("http://h.example/page", shadowOf(web).getLastLoadedUrl());
		// The test calls onPageFinished itself, after which the screen hides frameContainer.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://h.example/page");
		assertEquals(View.GONE, a.frameContainer.getVisibility());

		// A one-element array lets the lambda set a flag the test reads; the flag turns true once
		// the dialog's confirm reaches the JsResult.
		boolean[] confirmed = {false};
		JsResult result = new JsResult(r -> confirmed[0] = true);
		// onJsAlert answering true means the page's alert is shown by the app's own dialog.
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://h.example/page", "已提交", result));
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("已提交", alert.getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until("the confirm", () -> confirmed[0]);

		// A link carrying courseId is taken over by the app: it opens CourseInfoActivity with
		// course_id "3" as a string and channel 2, and the web screen finishes.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://appbuy.coachapp.example/?courseId=3");
		Intent course = shadowOf(a).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName(), screen(course));
		assertEquals("3", course.getStringExtra("course_id"));
		assertEquals(2, course.getIntExtra("channel", 0));
		assertTrue(a.isFinishing());
	}
}
