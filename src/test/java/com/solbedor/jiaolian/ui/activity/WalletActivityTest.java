package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet, its recharge by code (RechargeActivity) and the amount screen (ChongzhiActivity). */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest extends ScreenTestBase {

	@Test
	public void walletShowsTheBalanceAndARechargeCodeCountsOnce() throws Exception {
		final WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// The balance is filled in only when the server's reply reaches the main looper, hence the
		// wait.
		Wait.until("the balance", () -> "￥100.00".equals(w.balanceText.getText().toString()));
		click(w, R.id.rechargeBtn);
		final RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class,
				shadowOf(w).getNextStartedActivity()).setup().get();
		click(r, R.id.btn_submit);
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
		((EditText) find(r, R.id.code_input)).setText("CZ50");
		click(r, R.id.btn_submit);
		Wait.until("the recharge", () -> "充值成功，到账50元".equals(ShadowToast.getTextOfLatestToast()));
		click(r, R.id.btn_submit);
		Wait.until("the used code", () -> "该充值码已使用".equals(ShadowToast.getTextOfLatestToast()));

		// A new wallet screen makes its own balance request, so the ￥150.00 must come from the
		// server's state.
		final WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
		Wait.until("the new balance", () -> "￥150.00".equals(again.balanceText.getText().toString()));
	}

	@Test
	public void anAmountChoiceFillsTheAmountAndIsTheOnlyOneHighlighted() {
		ChongzhiActivity z = Robolectric.buildActivity(ChongzhiActivity.class).setup().get();
		// Pressing 300 before 50 shows that an earlier choice loses its highlight: the chosen
		// button turns gray and the others go back to black.
		z.button300.performClick();
		z.button50.performClick();
		assertEquals("50", z.amountInput.getText().toString());
		int gray = z.getResources().getColor(R.color.lightgray), black = z.getResources().getColor(R.color.default_text_black);
		assertEquals(gray, z.button50.getCurrentTextColor());
		for (Button b : new Button[] {z.button20, z.button100, z.button300}) {
			assertEquals(black, b.getCurrentTextColor());
		}
	}
}
