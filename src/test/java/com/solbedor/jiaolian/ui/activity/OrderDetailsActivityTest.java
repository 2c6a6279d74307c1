/*
 * Opens order details through open(), which waits for the order to load, and checks payment and
 * paid-order behaviour against server state. order() returns the sn at index 0 and the order id at
 * index 1. Some tests pay other orders through the server behind an open screen, to show that the
 * screen reports the server's refusal or count of places left rather than its own figures.
 * Pressing confirm before choosing balance gets the unpaid answer, since the base class sets
 * AlipayService to answer unpaid.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest extends ScreenTestBase {

	private static OrderDetailsActivity open(String id) {
		final OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class,
				new Intent().putExtra("order_id", id)).setup().get();
		Wait.until("the order", () -> d.order != null);
		return d;
	}

	@Test
	public void unpaidOrderPaysByBalanceAfterThePlacesCheckAndAlipayUnpaidStays() throws Exception {
		String id = order(3, 1)[1];
		final OrderDetailsActivity d = open(id);
		assertEquals(View.VISIBLE, find(d, R.id.layout_paid).getVisibility());
		// A fresh account shows a balance of 100.
		assertEquals("账户余额100.0元", text(d, R.id.tv_balance));
		click(d, R.id.btn_confirm_course);
		Wait.until("the unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		// An unpaid answer leaves the details screen open, so the order can still be paid.
		assertFalse(d.isFinishing());

		click(d, R.id.layout_payment_by_balance);
		click(d, R.id.btn_confirm_course);
		Wait.until("the payment", () -> d.isFinishing());
		// The balance goes from 100 to 41, so course 3 cost 59 here.
		assertEquals(41, balance(), 0);
		// The server records the payment type as balance.
		assertEquals("balance", post("MY_ORDER_INFO", "order_id=" + id).getJSONObject("data")
				.getString("pay_type"));
	}

	@Test
	public void balanceSpentSinceOpeningIsRefusedByTheServerWithItsReason() throws Exception {
		OrderDetailsActivity d = open(order(1, 1)[1]);
		// The screen was opened while the balance was 100; this payment leaves 1, which the screen
		// does not know about.
		post("PAY_BY_BALANCE", "sn=" + order(1, 1)[0]); // 1 left on the server, 100 on screen
		click(d, R.id.layout_payment_by_balance);
		click(d, R.id.btn_confirm_course);
		// Waiting for exactly one toast makes sure the text checked is the server's refusal.
		Wait.until("the server's answer", () -> ShadowToast.shownToastCount() == 1);
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
	}

	@Test
	public void placesTakenSincePayingShowTheCountLeft() throws Exception {
		String mine = order(1, 9)[1];
		// Another order takes one place after this one was made, so the 9 places asked for no
		// longer fit; the dialog reports the 8 that are left.
		post("PAY_BY_BALANCE", "sn=" + order(1, 1)[0]);
		OrderDetailsActivity d = open(mine);
		click(d, R.id.btn_confirm_course);
		Wait.until("the places left", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("手慢了，还有8个可报名名额。", dialogMessage());
	}

	@Test
	public void paidOrderShowsHowItWasPaidCallsTheCoachAndOpensTheComment() throws Exception {
		// No CommentOrder is cached, so the details opened directly by id must show the paid order
		// without one.
		AppContext.putCacheValue("CommentOrder", null);
		OrderDetailsActivity d = open("1");
		assertEquals("余额支付", text(d, R.id.tv_payment_method));
		assertEquals("13900000003", text(d, R.id.coach_phone));
		click(d, R.id.call_coach);
		// The call needs the dialog to be confirmed first; confirmDialog also runs the main looper
		// so that the call is started.
		confirmDialog();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000003", call.getDataString());

		// A paid order's main button carries the comment label.
		assertEquals("评价", text(d, R.id.btn_confirm_course));
		OrderActivity list = Robolectric.buildActivity(OrderActivity.class).setup().get();
		Wait.until("the orders", () -> ((android.widget.ListView) find(list.views.get(0), R.id.listview)).getCount() > 2);
		laidOut(list.views.get(0), R.id.listview).performItemClick(null, 1, 1);
		// The order is reopened through a list row click, with the intent that click started.
		d = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// A final copy is needed for the lambda, because d is reassigned.
		final OrderDetailsActivity e = d;
		Wait.until("the order", () -> e.order != null);
		click(d, R.id.btn_confirm_course);
		assertEquals(PostCommentActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}
}
