/*
 * Exercises the order list screen, its paging and the comment screen it opens. Orders are created
 * through the server with order(), and loaded() waits until a pager page holds an order row before
 * anything is clicked. One test stores a cached page in PrefsStore and sets PagedListView's
 * private pageSize to 1 through reflection. Both are done before the tab is selected, because
 * selecting it starts the load that must use them.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.c.ui.widget.PagedListView;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.testing.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.markmao.pulltorefresh.widget.XListView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends ScreenTestBase {

	private static ListView loaded(final View page) {
		// Two rows are not orders, as the count of 4 for two orders below shows, so more than two
		// rows means an order page has arrived.
		Wait.until("a page of orders", () -> ((ListView) find(page, R.id.listview)).getCount() > 2);
		return laidOut(page, R.id.listview);
	}

	@Test
	public void tabsListOrdersWhoseRowsOpenDetailsOrTheCommentAndBackGoesHome() throws Exception {
		order(1, 2);
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("index", true))
				.setup().get();
		ListView all = loaded((View) a.views.get(0));
		assertEquals(4, all.getCount()); // the new unpaid order and the seed's order to comment
		JSONObject n = post("MY_UNHANDLED_COUNT", "").getJSONObject("data");
		// The screen stores the unhandled total on its own schedule, so the wait lets that happen
		// before the sum is compared.
		Wait.until("the unhandled counts", () -> PrefsStore.getInstance().getInt(AccountUtils.getUnhandledDataKey(), 0) > 0);
		// The stored total must equal the sum of the three counts the server reports.
		assertEquals(n.getInt("orderAssessNumber") + n.getInt("noStartCourses") + n.getInt("noRedMessageNumber"),
				PrefsStore.getInstance().getInt(AccountUtils.getUnhandledDataKey(), 0));

		a.viewPager.setCurrentItem(2);
		ListView toComment = loaded((View) a.views.get(2));
		// Position 1 is the first order on the to-comment tab.
		toComment.performItemClick(toComment.getChildAt(1), 1, 1);
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("order_id"));
		// The row click caches the order under CommentOrder; status 4 is the status this order has
		// on this tab.
		assertEquals(4, ((OrderBean) AppContext.getCacheValue("CommentOrder")).getStatus());
		View comment = toComment.getChildAt(1).findViewById(R.id.action_button);
		assertEquals("评价", ((android.widget.TextView) comment).getText());
		comment.performClick();
		// The comment button passes the cache key CommentOrder in its extra, not the order itself.
		assertEquals("CommentOrder", shadowOf(a).getNextStartedActivity().getStringExtra("order"));

		click(a, R.id.back_layout);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Back starts MainActivity and also finishes the order screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void pageCachedByAnEarlierRunEndsItsLoadMore() throws Exception {
		order(1, 1);
		order(3, 1);
		// The key is COURSE_LIST_URL followed by 21, and the stored value is the server's real
		// answer for status 1, page 2, limit 1, so it has the shape of a cached page.
		PrefsStore.getInstance().putString(ApiUrls.COURSE_LIST_URL + "21", // page 2 of the unpaid tab
				post("MY_ORDER_LIST", "status=1&page=2&limit=1").toString());
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
		java.lang.reflect.Field size = PagedListView.class.getDeclaredField("pageSize");
		size.setAccessible(true);
		// pageSize is private. Setting it to 1 makes one unpaid order fill a page, so that a
		// second page exists to load.
		size.setInt(a.views.get(1), 1);
		a.viewPager.setCurrentItem(1);
		final XListView list = (XListView) find(a.views.get(1), R.id.listview);
		// Three rows means one order plus the two rows that are not orders.
		Wait.until("the first unpaid order", () -> list.getCount() == 3);
		TextView more = (TextView) loadMore(list);
		// Load-more adds the order from the cached page, and the footer text returns to its idle
		// label, which shows the load has ended.
		assertEquals(4, list.getCount());
		assertEquals("查看更多", more.getText().toString());
	}

	@Test
	public void commentNeedsTextThenPublishesTheRatingAndText() throws Exception {
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView all = loaded((View) a.views.get(0));
		// Row 1's action button opens PostCommentActivity for the first order.
		all.getChildAt(1).findViewById(R.id.action_button).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		final PostCommentActivity p = Robolectric.buildActivity(PostCommentActivity.class, in).setup().get();
		assertEquals("网球入门", text(p, R.id.tv_title));
		// the order is handed over once, so the screen started again has none and closes
		assertTrue(Robolectric.buildActivity(PostCommentActivity.class, in).setup().get().isFinishing());
		((android.widget.EditText) find(p, R.id.et_comment_content)).setText("   ");
		click(p, R.id.right_text);
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		// Text made only of spaces is refused with a toast, and the screen stays open.
		assertFalse(p.isFinishing());

		p.ratingBar.setRating(4);
		// Setting the rating to 4 changes the rating label at once.
		assertEquals("很好", text(p, R.id.coach_rating));
		((android.widget.EditText) find(p, R.id.et_comment_content)).setText("换气讲得很清楚");
		click(p, R.id.right_text);
		// The screen finishes only once the server has accepted the comment.
		Wait.until("the comment", () -> p.isFinishing());
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		JSONObject c = post("COACH_COMMENT", "trainer_id=3").getJSONArray("data").getJSONObject(0);
		assertEquals("换气讲得很清楚", c.getString("content"));
		// The first comment read back for trainer 3 carries the text and the 4-star rating; the
		// delta of 0 demands an exact match.
		assertEquals(4, c.getDouble("star"), 0);
	}
}
