package com.solbedor.jiaolian.app.util;

import android.app.Activity;
import android.os.Handler;

import com.solbedor.jiaolian.app.ActivityStack;

import java.util.List;

import alipay.AlipayService;

/**
 * Pays an order through Alipay: builds the order string, hands it to the payment service on a
 * background thread and reports the answer on the caller's handler. No merchant key ships with
 * the app, so the order string goes unsigned (codec.RsaSigner is left unused).
 */
public class AlipayPayer {

	private final Activity activity;
	private final Handler handler;
	/** The screens of the payment flow, closed once the order is paid. */
	private final List<? extends Class<?>> paidScreens;

	public AlipayPayer(Activity activity, Handler handler, List<? extends Class<?>> paidScreens) {
		this.activity = activity;
		this.handler = handler;
		this.paidScreens = paidScreens;
	}

	public void pay(String subject, String body, String price, String orderNo) {
		pay(subject, body, price, orderNo, null);
	}

	/**
	 * When paid, onPaid runs on the handler if given; otherwise the paid screens close. An unpaid
	 * answer only tells the user, and the screen stays for another try.
	 */
	public void pay(String subject, String body, String price, String orderNo, final Runnable onPaid) {
		final String order = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
		new Thread(() -> {
			final boolean paid = "9000".equals(new AlipayService(activity).pay(order));
			handler.post(() -> {
				if (!paid) {
					DialogUtils.showFailToast("支付未完成");
					return;
				}
				DialogUtils.showSuccessToast("支付成功！");
				if (onPaid != null) {
					onPaid.run();
				} else if (paidScreens != null) {
					for (Class<?> screen : paidScreens) {
						ActivityStack.getInstance().finishActivitiesOf(screen);
					}
				}
			});
		}).start();
	}
}
