/*
 * Drives MainActivity under Robolectric: most tests build it, wait for the feed list to become
 * visible, then click tabs, deliver activity results or send key events, and check the current
 * fragment, tab title colours, started intents, stored preferences and toasts. After each click
 * the main looper is idled so that work posted by the click runs before the asserts. The location
 * test passes its fix through the amap.* system properties, and tearDown clears them after every
 * test.
 */
package com.solbedor.jiaolian.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.fragment.FragmentCoach;
import com.solbedor.jiaolian.fragment.FragmentHome;
import com.solbedor.jiaolian.fragment.FragmentListen;
import com.solbedor.jiaolian.fragment.FragmentMy;
import com.solbedor.jiaolian.testing.TestUser;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;
import com.solbedor.jiaolian.ui.activity.LoginActivity;
import com.solbedor.jiaolian.testing.AppTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	private MainActivity main;

	@After
	public void tearDown() {
		// clearProperty on a key that was never set does nothing, so this is harmless for tests
		// that set none.
		System.clearProperty("amap.lat");
		System.clearProperty("amap.lng");
		System.clearProperty("amap.city");
	}

	/** MainActivity as SplashActivity starts it, once the feed has come from the server. */
	private MainActivity start() {
		// setup() takes the activity through create, start and resume; the feed arrives later, so
		// the wait polls its visibility instead of asserting at once.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView feed = (ListView) main.findViewById(R.id.dialogpassword_layou);
		Wait.until("the feed", () -> feed.getVisibility() == View.VISIBLE);
		return main;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Runs everything queued on the main looper, such as fragment changes made by the click,
		// so the caller sees their result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int titleColour(int tab) {
		// Child 1 of a tab is its title TextView (child 2 is the badge, as
		// badgeShowsTheServersUnhandledCount reads it); its current colour is compared with
		// resolved colour ints.
		return ((TextView) ((ViewGroup) main.findViewById(tab)).getChildAt(1)).getCurrentTextColor();
	}

	@Test
	public void splashOpensMainAfterItsPause() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the paused looper clock by 1.5 s so that work the splash delayed by that much
		// has run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tabsSwitchFragmentsAndColours() {
		start();
		int red = main.getResources().getColor(R.color.tab_bar_text_count);
		int grey = main.getResources().getColor(R.color.tab_bar_text_normal);
		assertTrue(main.getCurrentFragment() instanceof FragmentHome);
		click(R.id.tab_coach);
		assertTrue(main.getCurrentFragment() instanceof FragmentCoach);
		assertEquals(red, titleColour(R.id.tab_coach));
		assertEquals(grey, titleColour(R.id.tab_home));
		click(R.id.tab_message);
		// The listen fragment is kept so that, after switching home, it can be checked as no
		// longer visible.
		Fragment listen = main.getCurrentFragment();
		assertTrue(listen instanceof FragmentListen);
		assertTrue(listen.isVisible());
		assertEquals(grey, titleColour(R.id.tab_coach));
		click(R.id.tab_home);
		assertTrue(main.getCurrentFragment().isVisible());
		assertFalse(listen.isVisible());
		assertEquals(red, titleColour(R.id.tab_home));
	}

	@Test
	public void listenTabOpensBothPages() {
		start();
		click(R.id.tab_message);
		ShadowActivity shadow = shadowOf(main);
		click(R.id.listen_btn_left);
		// getNextStartedActivity removes the intent it returns, so the call after the right-button
		// click gets that button's intent, not the left one's again.
		Intent want = shadow.getNextStartedActivity();
		assertEquals(ADWebActivity.class.getName(), want.getComponent().getClassName());
		assertEquals("我想要", want.getStringExtra("title"));
		click(R.id.listen_right_btn);
		assertEquals("我想说", shadow.getNextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void myTabAsksASignedOutUserToSignInFirst() {
		start();
		click(R.id.tab_my);
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// 200 is the request code; with the user signed out, the home fragment stays current until
		// a result comes back.
		assertEquals(200, login.requestCode);
		assertTrue(main.getCurrentFragment() instanceof FragmentHome);
		TestUser.signIn();
		// Here 200 is passed as the result code, with no data, after TestUser.signIn; only then
		// does the my-tab fragment become current.
		shadowOf(main).receiveResult(login.intent, 200, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getCurrentFragment() instanceof FragmentMy);
		assertTrue(main.getCurrentFragment().isVisible());
	}

	@Test
	public void badgeShowsTheServersUnhandledCount() {
		// Signing in comes before start because the test has nothing after startup to make the app
		// fetch the count.
		TestUser.signIn();
		start();
		View badge = ((ViewGroup) main.findViewById(R.id.tab_my)).getChildAt(2);
		Wait.until("the badge", () -> badge.getVisibility() == View.VISIBLE);
		// The count stored under the account's unhandled-data key must be above 0, tying the
		// visible badge to the stored value.
		assertTrue(PrefsStore.getInstance().getInt(AccountUtils.getUnhandledDataKey(), 0) > 0);
	}

	@Test
	public void locationIsSavedAsCityLatLng() {
		System.setProperty("amap.lat", "39.9");
		System.setProperty("amap.lng", "116.4");
		System.setProperty("amap.city", "北京市");
		start();
		// The city is stored without the final 市 of the name given; the floats are compared within
		// 0.001 because 39.9 and 116.4 have no exact float form.
		assertEquals("北京", PrefsStore.getInstance().getString("city", ""));
		assertEquals(39.9f, PrefsStore.getInstance().getFloat("lat", 0), 0.001);
		assertEquals(116.4f, PrefsStore.getInstance().getFloat("lng", 0), 0.001);
	}

	@Test
	public void backTwiceLeaves() {
		start();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The first press only shows the toast; the second must come within 2 s, which holds
		// because both run straight after each other.
		assertFalse(main.isFinishing());
		// The second press within 2 s finishes every activity, then exits the process: the exit is
		// refused here, as the app's own catch lets it be.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so restoring the old manager and the rest of the run
		// go on; only checkExit refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} finally {
			// Restored in finally so that the JVM can exit normally again even if the dispatch
			// throws.
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
	}
}
