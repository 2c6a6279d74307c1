/*
 * Stand-in for the Alipay payment SDK behind app.util.AlipayPayer (the SDK is not in a public
 * Maven registry, and no merchant account or key ships with the project). It is a plain billing
 * stand-in: it takes the order string and answers "6001" (not paid) for every order. Only a
 * test's own call to setAnswerPaid(true) makes it answer "9000" (paid); nothing in the app calls
 * that setter.
 */
package alipay;

import android.app.Activity;

public class AlipayService {

	private static volatile boolean answerPaid;

	/** For tests only. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public AlipayService(Activity activity) {
	}

	/** Blocks like a payment would, so call it off the main thread. */
	public String pay(String orderInfo) {
		return answerPaid ? "9000" : "6001";
	}
}
