package com.solbedor.jiaolian.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.testing.TestUser;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;
import com.solbedor.jiaolian.ui.activity.CollectActivity;
import com.solbedor.jiaolian.ui.activity.CouponActivity;
import com.solbedor.jiaolian.ui.activity.MsgCenterActivity;
import com.solbedor.jiaolian.ui.activity.MyCourseActivity;
import com.solbedor.jiaolian.ui.activity.MyInfoActivity;
import com.solbedor.jiaolian.ui.activity.OrderActivity;
import com.solbedor.jiaolian.ui.activity.SettingActivity;
import com.solbedor.jiaolian.ui.activity.WalletActivity;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest extends AppTest {

	private MainActivity main;
	private FragmentMy my;

	@Before
	public void setUp() {
		// Signing in first puts ex_id and the other account keys into PrefsStore before the screen
		// exists.
		TestUser.signIn();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_my).performClick();
		// Idling runs the work the tab click queued on the main looper before the current fragment
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		my = (FragmentMy) main.getCurrentFragment();
	}

	private TextView text(int id) {
		return (TextView) my.rootView.findViewById(id);
	}

	private Intent click(int id) {
		my.rootView.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is checked against
		// its own intent.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void headerAndCountsComeFromTheServer() {
		Wait.until("the counts", () -> text(R.id.order_count_unhandled).getVisibility() == View.VISIBLE);
		Wait.until("the name", () -> text(R.id.name).getText().length() > 0);
		assertEquals("个人中心", my.titleView.getText().toString());
		assertEquals("小明", text(R.id.name).getText().toString());
		assertEquals("1个订单待评价", text(R.id.order_count_unhandled).getText().toString());
		assertEquals(View.GONE, text(R.id.course_count_unhandled).getVisibility());
		assertEquals("4", text(R.id.collect_count_unhandled).getText().toString());
	}

	@Test
	public void entriesOpenTheirScreens() {
		// Drains intents started while the activity was being set up, so the first click's intent
		// is the first one read back; the empty body is all the loop needs.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		// Each row pairs a clickable view id with the activity class its click must start; the
		// loop compares class names taken from the intent's component.
		Object[][] entries = {{R.id.settings_btn, SettingActivity.class}, {R.id.btn_my_course, MyCourseActivity.class},
				{R.id.btn_order, OrderActivity.class}, {R.id.btn_my_wallet, WalletActivity.class},
				{R.id.btn_msg_center, MsgCenterActivity.class}, {R.id.avatar, MyInfoActivity.class}};
		for (Object[] e : entries) {
			assertEquals(((Class) e[1]).getName(), click((Integer) e[0]).getComponent().getClassName());
		}
		// Follow and favorite open the same screen and differ only in the "type" extra; -1 comes
		// back when the extra is absent, so a missing extra fails.
		assertEquals(CollectActivity.TYPE_FOLLOW, click(R.id.btn_my_follow).getIntExtra("type", -1));
		assertEquals(CollectActivity.TYPE_COLLECT, click(R.id.btn_my_favorite).getIntExtra("type", -1));
		Intent coupon = click(R.id.btn_my_coupon);
		assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
		assertEquals(1, coupon.getIntExtra("coupon_type", -1));
		Intent apply = click(R.id.btn_coach_apply);
		assertEquals(ADWebActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals("http://v1.sample-host.example/wap/apply.html?user_id=1", apply.getStringExtra("url"));
		// The service entry first shows a dialog; the call intent is started only after its
		// positive button, and the looper is idled so that start runs.
		my.rootView.findViewById(R.id.btn_service).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
	}
}
