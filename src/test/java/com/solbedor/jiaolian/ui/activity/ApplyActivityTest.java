package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import alipay.AlipayService;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest extends ScreenTestBase {

	private ApplyActivity open(int course) throws Exception {
		// The screen reads its course from this cache key; with nothing cached it finishes, as the
		// coach booking test shows.
		AppContext.putCacheValue("order_course", course(course));
		final ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class,
				new Intent().putExtra("surplus_count", 9)).setup().get();
		final double balance = balance();
		// The balance arrives asynchronously, and later checks on screen-side refusals start from
		// it once it equals the value read here.
		Wait.until("the balance", () -> a.balance == balance);
		return a;
	}

	private static View pop(ApplyActivity a) {
		return a.popupWindow.getContentView();
	}

	private static void submit(final ApplyActivity a) {
		click(a, R.id.apply_submit);
		// sn is set only once the server has created the order.
		Wait.until("the order", () -> a.sn != null);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void submitButtonLiesInsideTheWindow() throws Exception {
		ApplyActivity a = open(1);
		View submit = find(a, R.id.apply_submit);
		int[] at = new int[2];
		submit.getLocationInWindow(at);
		// The submit view's bottom edge must fit inside the decor view on the 360×640 dp screen
		// the qualifier sets.
		assertTrue(at[1] + submit.getHeight() <= a.getWindow().getDecorView().getHeight());
	}

	@Test
	public void quantityThenSubmitAndPayByBalanceOpensTheOrders() throws Exception {
		openMain();
		ApplyActivity a = open(1);
		click(a, R.id.add_btn);
		// One extra place at 99 yuan gives 2 × 99 = 198.0.
		assertEquals("198.0元", text(a, R.id.apply_price_value));
		click(a, R.id.sub_btn);
		click(a, R.id.sub_btn);
		// From 2, two decrements leave 1, so the count does not go below 1.
		assertEquals("1", text(a, R.id.apply_count));
		submit(a);
		assertTrue(a.popupWindow.isShowing());
		click(pop(a), R.id.accoint_btn);
		Wait.until("the order list", () -> ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
		Intent orders = startedByApp();
		assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
		assertTrue(orders.getBooleanExtra("index", false));
		// 100 on screen minus the 99 order leaves 1.
		assertEquals(1, balance(), 0);
	}

	@Test
	public void shortBalanceIsRefusedOnScreenAndByTheServerWithoutASuccessToast() throws Exception {
		final ApplyActivity a = open(1);
		click(a, R.id.add_btn);
		submit(a);
		click(pop(a), R.id.accoint_btn);
		// Two places cost 198 against 100, so the popup refuses at once, before any request.
		assertEquals("当前余额不足，请选择其他方式支", ShadowToast.getTextOfLatestToast());

		final ApplyActivity b = open(1);
		submit(b);
		// Paying another order behind the screen lowers the server's balance while the screen
		// still shows 100, so the 99 order passes the on-screen check and is refused by the
		// server.
		post("PAY_BY_BALANCE", "sn=" + order(3, 1)[0]); // 41 left on the server, 100 on screen
		click(pop(b), R.id.accoint_btn);
		Wait.until("the refusal", () -> !b.paying);
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		// No activity may be started after the server's refusal.
		assertNull(startedByApp());
	}

	@Test
	public void balancePaymentTakesTheCreatedOrdersTotalAfterTheCountIsLowered() throws Exception {
		openMain();
		// The final balance of 2 is 200 − 198 after this recharge, so the order paid is the 2 × 99
		// one created first, even though the count was lowered to 1 before paying.
		post("RECHARGE", "sn=CZ100");
		final ApplyActivity a = open(1);
		click(a, R.id.add_btn);
		submit(a); // 2 × 99
		a.popupWindow.dismiss();
		click(a, R.id.sub_btn);
		click(a, R.id.apply_submit);
		click(pop(a), R.id.accoint_btn);
		Wait.until("the payment", () -> !a.paying);
		assertEquals(2, balance(), 0);
		// The balance cached in PrefsStore is updated to the same 2.0.
		assertEquals("2.0", PrefsStore.getInstance().getString(AccountUtils.getBalanceKey(), ""));
	}

	@Test
	public void alipayUnpaidStaysThenPaidShowsTheSuccessPopupAndItsTwoWaysOn() throws Exception {
		final ApplyActivity a = open(1);
		submit(a);
		click(pop(a), R.id.alipay_btn);
		Wait.until("the unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		// An unpaid Alipay answer closes the popup and leaves the form on screen.
		assertFalse(a.popupWindow.isShowing());

		AlipayService.setAnswerPaid(true);
		click(a, R.id.apply_submit);
		click(pop(a), R.id.alipay_btn);
		Wait.until("the success popup", () -> a.popupWindow.isShowing());
		assertTrue(text(pop(a), R.id.success_tips).startsWith("课程“燃脂搏击操”已成功购买"));
		click(pop(a), R.id.qucheck_btn);
		// The popup's check button opens the order just paid, passing the screen's orderId.
		assertEquals(a.orderId, shadowOf(a).getNextStartedActivity().getStringExtra("order_id"));

		final ApplyActivity b = open(1);
		submit(b);
		click(pop(b), R.id.alipay_btn);
		Wait.until("the success popup", () -> b.popupWindow.isShowing());
		click(pop(b), R.id.pop_ok_btn);
		// The popup's OK button returns to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void contactAndCouponGoWithTheOrderAndAZeroTotalSkipsPayment() throws Exception {
		openMain();
		post("EXCHANGE_COUPON", "convert_code=YH200");
		ApplyActivity a = open(1);
		click(a, R.id.apply_edit);
		UpdateMobileActivity m = Robolectric.buildActivity(UpdateMobileActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		((android.widget.EditText) m.findViewById(R.id.mobileEdit)).setText("13911112222");
		click(m, R.id.right_text);
		// Hands the edit screen's result back to the apply screen the way onActivityResult would
		// receive it.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(m).getResultCode(),
				shadowOf(m).getResultIntent());
		assertEquals("13911112222", text(a, R.id.apply_mobile));

		click(a, R.id.apply_coupon);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// The apply screen asks CouponActivity for coupon type 2, where the "my" tab uses 1.
		assertEquals(2, pick.getIntExtra("coupon_type", 0));
		final CouponActivity c = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
		Wait.until("the coupons", () -> c.listView.getVisibility() == View.VISIBLE);
		// Row position 2 is the 200-yuan coupon, after the 10-yuan one; its result is delivered
		// again after the cancel row clears it.
		laidOut(c, R.id.couponListView).performItemClick(null, 2, 0); // 10 yuan, then 200 yuan
		shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("-200.0", text(a, R.id.apply_coupon_value));
		// 99 − 200 is shown as ￥0.0, so the total stops at zero; cancelling the coupon restores
		// ￥99.0.
		assertEquals("￥0.0", text(a, R.id.apply_price_value));
		click(a, R.id.apply_coupon_cancel_row);
		assertEquals("￥99.0", text(a, R.id.apply_price_value));
		shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());

		click(a, R.id.apply_submit);
		// With a zero total the submit goes straight to the success toast and the order list, with
		// no payment popup.
		Wait.until("the order list", () -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(OrderActivity.class.getName(), startedByApp().getComponent().getClassName());
		String id = post("MY_ORDER_LIST", "status=3").getJSONArray("data").getJSONObject(0).getString("order_id");
		assertEquals("13911112222", post("MY_ORDER_INFO", "order_id=" + id).getJSONObject("data").getString("actual_phone"));
		// The balance stays at 100 because nothing was charged.
		assertEquals(100, balance(), 0);
	}
}
