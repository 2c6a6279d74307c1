/*
 * Walks the course screen's pager tabs. It first buys a lesson through the server, so that a
 * lesson waits for confirmation. On tab 1 it calls the coach and then confirms the lesson. On tab
 * 2 it opens an ended course, and every list check waits on a row count because pages load
 * asynchronously and reload after the confirmation.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest extends ScreenTestBase {

	@Test
	public void unscheduledLessonIsConfirmedTheCoachCalledAndAnEndedCourseOpened() throws Exception {
		// The account is recharged first so that the balance covers the order paid on the next
		// line; the first entry of ORDER_SUBMIT's data is the order's sn.
		post("RECHARGE", "sn=CZ100");
		post("PAY_BY_BALANCE", "sn=" + post("ORDER_SUBMIT", "courses_id=2&num=1&order_type=P")
				.getJSONArray("data").getString(0));
		MyCourseActivity a = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
		// Switching the pager to item 1 starts that page's load; views holds the page views by the
		// same index.
		a.viewPager.setCurrentItem(1);
		final View page = (View) a.views.get(1);
		Wait.until("the lessons to confirm", () -> ((ListView) find(page, R.id.listview)).getCount() == 3);
		// Child 1 is the first lesson row, because row 0 is the refresh header.
		View row = laidOut(page, R.id.listview).getChildAt(1);
		click(row, R.id.btn_left);
		confirmDialog();
		// The left button asks for confirmation and then starts a dial intent for the coach's
		// number.
		assertEquals("tel:13900000001", shadowOf(a).getNextStartedActivity().getDataString());
		click(row, R.id.btn_right);
		confirmDialog();
		Wait.until("the confirmation", () -> "确认成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After the confirmation the page reloads with one row fewer, going from 3 to 2.
		Wait.until("the page reloaded", () -> ((ListView) find(page, R.id.listview)).getCount() == 2);

		a.viewPager.setCurrentItem(2);
		final View ended = (View) a.views.get(2);
		Wait.until("the ended courses", () -> ((ListView) find(ended, R.id.listview)).getCount() == 4);
		// Position 1 is the first ended course, below the header.
		laidOut(ended, R.id.listview).performItemClick(null, 1, 0);
		// The course screen is started from the application context, so it is read there and not
		// from the activity.
		Intent course = startedByApp();
		assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(2, course.getIntExtra("channel", 0));
		assertEquals("2", course.getStringExtra("course_id"));
	}
}
