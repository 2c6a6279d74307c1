package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.server.StubServer;
import com.solbedor.jiaolian.testing.TestUser;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in, register, find and reset the password, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String prefs(String key) {
		// A missing key reads as an empty string, which the reset test expects for ex_code after
		// sign-out.
		return PrefsStore.getInstance().getString(key, "");
	}

	@Test
	public void loginChecksThePhoneThenSignsIn() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Ten digits, one short of a mobile number: the screen rejects it before any request, so
		// the toast is read without waiting.
		type(a, R.id.mobile_input_view, "1380000000");
		type(a, R.id.password_input_view, TestUser.PASSWORD);
		a.findViewById(R.id.enter_login).performClick();
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

		type(a, R.id.mobile_input_view, TestUser.MOBILE);
		type(a, R.id.password_input_view, "abc999");
		a.findViewById(R.id.enter_login).performClick();
		// A wrong password does reach the server, so its refusal toast has to be waited for.
		Wait.until("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(a, R.id.password_input_view, TestUser.PASSWORD);
		a.findViewById(R.id.enter_login).performClick();
		Wait.until("the sign-in", a::isFinishing);
		// 200 is the result code the login screen sets on a successful sign-in.
		assertEquals(200, shadowOf(a).getResultCode());
		assertEquals(TestUser.MOBILE, prefs("ex_name"));
		assertEquals(TestUser.MOBILE, prefs("mobile"));
		// The stored "user" JSON must carry the ex_code value this sign-in saved.
		assertTrue(prefs("user").contains(prefs("ex_code")));
	}

	private static String opened(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// Reduces the intent to the activity's simple class name (everything up to the last dot
		// removed) plus its "title" extra, e.g. "ADWebActivity 教练申请"; a missing extra prints as
		// "null".
		return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("title");
	}

	/** Sends for a code the way the screen does and returns a wrong one and the right one. */
	private static String[] askCode(Activity a, int button, String mobile) {
		// The two screens keep the mobile number in different input views, and the find-password
		// one is looked up by a raw id.
		type(a, button == R.id.invit_button ? 0x7f0600cc : R.id.et_regist_account, mobile);
		assertTrue(a.findViewById(button).isClickable());
		a.findViewById(button).performClick();
		// The stub records the code it issued for each mobile; it stays null until the request has
		// arrived.
		Wait.until("the code", () -> StubServer.lastCode(mobile) != null);
		String code = StubServer.lastCode(mobile);
		assertTrue(((TextView) a.findViewById(button)).getText().toString().startsWith("已发送"));
		// Returns {wrong, right}, where wrong is a fixed code different from the issued one: an
		// issued "1111" gives "2222", any other code gives "1111".
		return new String[] {code.equals("1111") ? "2222" : "1111", code};
	}

	@Test
	public void loginLinksOpenTheirScreens() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(R.id.right_text).performClick();
		// Registration and password recovery are opened without a title extra, hence "null".
		assertEquals("RegistActivity null", opened(a));
		a.findViewById(R.id.forget_pwd_tv).performClick();
		assertEquals("FindPwdActivity null", opened(a));
		a.findViewById(R.id.apply_login).performClick();
		assertEquals("ADWebActivity 教练申请", opened(a));
		a.findViewById(R.id.back_layout).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerChecksTheCodeThenSignsInAndOpensMain() {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		String[] codes = askCode(a, R.id.btn_get_verify_code, "13900000099");
		type(a, R.id.et_verify_code, codes[0]);
		type(a, R.id.et_regist_password, "pass12");
		// The first tap on the agreement box makes the register button unclickable and the second
		// restores it, so the box starts checked.
		a.findViewById(R.id.radio_agreement).performClick();
		assertFalse(a.registerButton.isClickable());
		a.findViewById(R.id.radio_agreement).performClick();
		assertTrue(a.registerButton.isClickable());

		a.findViewById(R.id.btn_regist).performClick();
		// This refusal is a toast with a custom view, so its text is read from that view's message
		// field rather than through getTextOfLatestToast.
		Wait.until("the refusal", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
		assertEquals("注册失败 验证码错误",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

		type(a, R.id.et_verify_code, codes[1]);
		a.findViewById(R.id.btn_regist).performClick();
		Wait.until("the registration", a::isFinishing);
		// A successful registration starts MainActivity and stores the new mobile before the
		// screen finishes.
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13900000099", prefs("mobile"));
		StubServer.signIn("13900000099", "pass12");
		a.findViewById(R.id.tv_rule).performClick();
		assertEquals("ADWebActivity 用户协议", opened(a));
	}

	@Test
	public void findPasswordChecksTheCodeThenSetsTheNewPassword() {
		FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
		String[] codes = askCode(a, R.id.invit_button, TestUser.MOBILE);
		type(a, 0x7f0600cf, codes[0]);
		type(a, 0x7f0600d0, "new123");
		a.findViewById(0x7f0600d1).performClick();
		// The wrong code is refused by the server, so the toast is waited for; the right code then
		// finishes the screen.
		Wait.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(a, 0x7f0600cf, codes[1]);
		a.findViewById(0x7f0600d1).performClick();
		Wait.until("the new password", a::isFinishing);
		StubServer.signIn(TestUser.MOBILE, "new123");
		a.findViewById(R.id.back_layout).performClick();
	}

	@Test
	public void resetPasswordChecksBothPasswordsThenSignsOut() {
		TestUser.signIn();
		ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		type(a, R.id.reset_edit_old_pwd, TestUser.PASSWORD);
		type(a, R.id.reset_edit_new_pwd, "new123");
		type(a, R.id.reset_edit_sure_pwd, "new124");
		a.findViewById(R.id.reset_btn_submit).performClick();
		// A new password that differs from its confirmation is caught on screen, so the toast is
		// read at once.
		assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());

		type(a, R.id.reset_edit_old_pwd, "wrong1");
		type(a, R.id.reset_edit_sure_pwd, "new123");
		a.findViewById(R.id.reset_btn_submit).performClick();
		Wait.until("the refusal", () -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));

		type(a, R.id.reset_edit_old_pwd, TestUser.PASSWORD);
		a.findViewById(R.id.reset_btn_submit).performClick();
		Wait.until("the change", a::isFinishing);
		// A successful change finishes the screen, opens login and clears ex_code from PrefsStore.
		assertEquals("LoginActivity null", opened(a));
		assertEquals("", prefs("ex_code"));
		StubServer.signIn(TestUser.MOBILE, "new123");
	}
}
