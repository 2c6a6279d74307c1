/*
 * Builds the red-packet screen, follows its input and share buttons into the screens their Intents
 * start, and checks each of those by a view it sets. The applied-users screen is started with no
 * extras and checked by its title.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solbedor.jiaolian.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens started only by their Intents: the red packets and the applied users. */
@RunWith(RobolectricTestRunner.class)
public class TicketScreensTest extends ScreenTestBase {

	@Test
	public void redPacketScreenOpensInputAndShareAndAppliedUsersOpens() {
		SportTicketActivity s = Robolectric.buildActivity(SportTicketActivity.class).setup().get();
		// getNextStartedActivity removes this Intent before the share click, so each build gets
		// the Intent of its own button.
		click(s, R.id.input_ticket_btn);
		InputTitcketActivity input = Robolectric.buildActivity(InputTitcketActivity.class,
				shadowOf(s).getNextStartedActivity()).setup().get();
		assertEquals("确定", text(input, R.id.right_text));
		click(s, R.id.share_ticket_btn);
		ShareTicketActivity share = Robolectric.buildActivity(ShareTicketActivity.class,
				shadowOf(s).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, find(share, R.id.right_icon).getVisibility());

		AppliedUserActivity u = Robolectric.buildActivity(AppliedUserActivity.class).setup().get();
		assertEquals("已报名用户", text(u, R.id.title_text));
	}
}
