package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Booking a private course's slot (OrderCourseActivity), paying it (OrderConfirmActivity), and TimeConfirmActivity. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends ScreenTestBase {

	private static void cacheBalance(String yuan) {
		// Writes only the cached balance; the server's balance changes only through requests such
		// as RECHARGE.
		PrefsStore.getInstance().putString(AccountUtils.getBalanceKey(), yuan);
	}

	@Test
	public void slotIsBookedThenPaidByBalanceAfterAnUnpaidAlipayAnswer() throws Exception {
		openMain();
		AppContext.putCacheValue("order_course", course(2));
		final OrderCourseActivity a = Robolectric.buildActivity(OrderCourseActivity.class).setup().get();
		// The schedule arrives asynchronously, and four dates mark it as fully loaded.
		Wait.until("the coach's schedule", () -> a.dates != null && a.dates.size() == 4);
		click(a, R.id.submit_button);
		// Submitting with no slot selected is refused at once.
		assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
		assertFalse(a.timeSlot10.isClickable()); // the second day's evening has a class, its afternoon none
		a.timeSlot6.performClick(); // the second day's afternoon
		click(a, R.id.submit_button);
		// peek leaves the intent in place so the next line can take it.
		Wait.until("the booking", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent confirm = shadowOf(a).getNextStartedActivity();
		final OrderCourseActivity again = Robolectric.buildActivity(OrderCourseActivity.class).setup().get();
		Wait.until("the coach's schedule", () -> again.dates != null && again.dates.size() == 4);
		// A second screen shows the booked slot as taken while another slot stays free.
		assertFalse(again.timeSlot6.isClickable());
		assertTrue(again.timeSlot2.isClickable());

		post("RECHARGE", "sn=CZ100");
		// Server and cache both hold 200 here, matching the 200 price, so balance payment leaves
		// 0.
		cacheBalance("200");
		final OrderConfirmActivity c = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
		assertEquals("￥200.0", text(c, R.id.price_text));
		assertEquals("1个", text(c, R.id.num_text));
		click(c, R.id.pay_button);
		// Paying before choosing balance gets the same unpaid answer as the Alipay case in the
		// apply tests, and the order stays open for the retry.
		Wait.until("the unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		click(c, R.id.pay_type_balance_layout);
		click(c, R.id.pay_button);
		Wait.until("the order list", () -> ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
		assertTrue(startedByApp().getBooleanExtra("index", false));
		assertEquals(0, balance(), 0);
		// The paid private course now appears in the user's course list of type 2.
		assertEquals(1, post("My_COURSE_LIST", "type=2").getJSONArray("data").length());
	}

	@Test
	public void groupCourseChecksThePlacesBeforePayingAndAShortBalanceIsRefused() throws Exception {
		AppContext.putCacheValue("order_course", course(1));
		cacheBalance("100");
		String[] o = order(1, 2);
		Intent in = new Intent().putExtra("orderNo", o[0]).putExtra("totalMoney", 198.0).putExtra("num", 2)
				.putExtra("courses_id", "1");
		final OrderConfirmActivity c = Robolectric.buildActivity(OrderConfirmActivity.class, in).setup().get();
		click(c, R.id.pay_type_balance_layout);
		click(c, R.id.pay_button);
		// 100 cached against a 198 total: the refusal comes only after the places request, as the
		// single toast shows, and requesting is cleared again.
		Wait.until("the places check", () -> ShadowToast.shownToastCount() == 1);
		assertEquals("余额不足，请重新选择其他支付方式", ShadowToast.getTextOfLatestToast());
		assertFalse(c.requesting);

		// The cached 200 passes the local check, so the request reaches the server, which still
		// holds 100 and refuses with its own message.
		cacheBalance("200"); // the server still holds 100
		final OrderConfirmActivity d = Robolectric.buildActivity(OrderConfirmActivity.class, in).setup().get();
		click(d, R.id.pay_type_balance_layout);
		click(d, R.id.pay_button);
		// Waiting on the toast count tells the second toast apart from the first.
		Wait.until("the server's answer", () -> ShadowToast.shownToastCount() == 2);
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeConfirmPaysByBalanceOnceTheBalanceIsEnough() throws Exception {
		openMain();
		String sn = post("ORDER_SUBMIT", "courses_id=2&num=1&order_type=P").getJSONArray("data").getString(0);
		java.util.List<com.solbedor.jiaolian.model.bean.CoachInfo> coaches = new java.util.ArrayList<>();
		// The coach extra is parsed the way the app parses COACH_LIST, and the first entry is
		// passed.
		com.solbedor.jiaolian.app.net.list.JsonParser.parseCoachList(coaches, post("COACH_LIST", "").toString());
		Intent in = new Intent().putExtra("coach", coaches.get(0)).putExtra("orderNo", sn).putExtra("totalMoney", 200.0)
				.putExtra("num", 1).putExtra("mobile", "13800000000").putExtra("bookTime", "明天 10:00");
		cacheBalance("100");
		TimeConfirmActivity t = Robolectric.buildActivity(TimeConfirmActivity.class, in).setup().get();
		assertEquals("张伟", text(t, R.id.coachNameView));
		click(t, R.id.balanceOption);
		click(t, R.id.submitButton);
		// With 100 cached against 200 the screen refuses at once, so no wait is needed.
		assertEquals("余额不足，请重新选择其他支付方式", ShadowToast.getTextOfLatestToast());

		post("RECHARGE", "sn=CZ100");
		cacheBalance("200");
		t = Robolectric.buildActivity(TimeConfirmActivity.class, in).setup().get();
		click(t, R.id.balanceOption);
		click(t, R.id.submitButton);
		Wait.until("the order list", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(OrderActivity.class.getName(), startedByApp().getComponent().getClassName());
		assertEquals(0, balance(), 0);
		// After paying, the server balance and the cached value are both 0.
		assertEquals("0.0", PrefsStore.getInstance().getString(AccountUtils.getBalanceKey(), ""));
	}
}
