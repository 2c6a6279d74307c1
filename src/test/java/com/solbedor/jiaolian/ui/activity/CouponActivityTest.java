/*
 * Robolectric tests for the coupon screen. The tests cover exchanging a code, an empty reply and
 * picking a coupon while signing up for a course. The open helper waits until the list is visible.
 * The third test goes from the sign-up screen into the coupon picker it launches, and hands the
 * pick back by hand.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.ResponseInfo;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends ScreenTestBase {

	private static CouponActivity open(Intent in) {
		final CouponActivity c = Robolectric.buildActivity(CouponActivity.class, in).setup().get();
		// This helper waits for a visible list, unlike the other screens, which wait for loading
		// to end.
		Wait.until("the coupons", () -> c.listView.getVisibility() == View.VISIBLE);
		return c;
	}

	@Test
	public void myCouponsTakeAnExchangedCodeOnce() {
		final CouponActivity c = open(new Intent().putExtra("coupon_type", 1));
		assertEquals("我的优惠券", text(c, R.id.title_text));
		assertEquals(3, c.listView.getCount());
		// With an empty code field the exchange is refused locally with a toast.
		click(c, R.id.exchange);
		assertEquals("兑换码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) find(c, R.id.codeInput)).setText("YH20");
		click(c, R.id.exchange);
		Wait.until("the exchange", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful exchange reloads the list, which grows from 3 to 4 coupons.
		Wait.until("the list again", () -> c.listView.getCount() == 4);
		// Exchanging the same code a second time is rejected, and the count stays at 4.
		click(c, R.id.exchange);
		Wait.until("the used code", () -> "请输入正确的兑换码".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, c.listView.getCount());
	}

	@Test
	public void anEmptyReplyEndsTheLoadingOnTheEmptyView() {
		CouponActivity c = open(new Intent().putExtra("coupon_type", 1));
		// The callback is driven directly, onStart and then onSuccess with an empty body, so the
		// test needs no server. The reply must end loading on the empty view and close the
		// progress dialog that onStart opened.
		CouponCallback reply = new CouponCallback(c);
		reply.onStart();
		reply.onSuccess(new ResponseInfo<String>(200, ""));
		assertEquals(View.GONE, c.loadingView.getVisibility());
		assertEquals(View.VISIBLE, c.emptyView.getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theOneYuanCouponIsPickedOnlyForACourseThatTakesIt() throws Exception {
		// Exchanges the code TY1 first, before any screen opens.
		post("EXCHANGE_COUPON", "convert_code=TY1");
		// Course 1 does not take the one-yuan coupon, while course 3 does.
		for (int course : new int[] {1, 3}) {
			AppContext.putCacheValue("order_course", course(course));
			ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, new Intent().putExtra("surplus_count", 1))
					.setup().get();
			click(a, R.id.apply_coupon);
			// The picker intent is taken from startActivityForResult and used to build the coupon
			// screen, so it sees the same extras.
			Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
			CouponActivity c = open(pick);
			laidOut(c, R.id.couponListView).performItemClick(null, 2, 0);
			if (course == 1) {
				assertEquals("当前课程未参加一元体验课程!", ShadowToast.getTextOfLatestToast());
				assertFalse(c.isFinishing());
			} else {
				// Activities built separately are not linked, so the coupon screen's result is
				// passed back to the sign-up screen by hand.
				shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
				assertEquals("一元体验券", text(a, R.id.apply_coupon_value));
				// With one place taken (surplus_count 1) and the one-yuan coupon applied, the
				// price shown is ￥1.0.
				assertEquals("￥1.0", text(a, R.id.apply_price_value));
			}
		}
	}
}
