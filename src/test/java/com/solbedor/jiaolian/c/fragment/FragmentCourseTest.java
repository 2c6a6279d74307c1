/*
 * Hosts the course list fragment in a bare FragmentActivity and checks its sort button, filter
 * popup, item and want-page clicks, and paging that starts from pages cached in preferences. open
 * commits the fragment at once and waits for six courses, counted as eight adapter items once the
 * refresh header and footer are included. filter opens the popup, picks a radio choice and
 * confirms it. Replies arrive asynchronously, so each test polls adapter counts through Wait.until
 * rather than asserting right away.
 */
package com.solbedor.jiaolian.c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.testing.AppTest;
import com.solbedor.jiaolian.net.api.ApiUrls;

import org.markmao.pulltorefresh.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentCourseTest extends AppTest {

	/**
	 * A null convertView makes the adapter build a fresh row for the position, whose course title
	 * is then read.
	 */
	private static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_course_title))
				.getText().toString();
	}

	/** FragmentCourse in a host activity, its six courses listed. */
	private static View open() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentCourse fragment = new FragmentCourse();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Forces the add to complete now, so fragment.getView() is non-null on the next line.
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) fragment.getView().findViewById(R.id.xlistview);
		// Eight items are six courses plus the refresh header and the footer.
		Wait.until("the courses", () -> list.getAdapter().getCount() == 8);
		return fragment.getView();
	}

	private static void filter(View root, int choice) {
		root.findViewById(R.id.course_filter).performClick();
		// The popup is the latest one shown in the application, which is the one the filter click
		// just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(choice).performClick();
		// Confirming applies the picked choice and must also close the popup, which the next line
		// checks.
		popup.getContentView().findViewById(R.id.course_filter_okBtn).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void privateChoiceListsOnlyPrivateCourses() {
		View root = open();
		ListView list = (ListView) root.findViewById(R.id.xlistview);
		filter(root, R.id.radio_2);
		// Three items leave a single course row at position 1.
		Wait.until("the private courses", () -> list.getAdapter().getCount() == 3);
		assertEquals("私教增肌课", title(list, 1));
	}

	@Test
	public void cancelledFilterStaysOffAndASortEmptiesTheListAtOnce() {
		View root = open();
		ListView list = (ListView) root.findViewById(R.id.xlistview);
		root.findViewById(R.id.course_filter).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.radio_2).performClick();
		// Cancelling drops the picked choice, so the sort below lists all eight items again.
		popup.findViewById(R.id.course_filter_cancelBtn).performClick();
		root.findViewById(R.id.course_sortNew).performClick();
		assertEquals(2, list.getCount()); // the list knows at once: refresh header and footer only
		Wait.until("all courses newest first", () -> list.getAdapter().getCount() == 8 && title(list, 1).equals("高尔夫体验课"));
	}

	@Test
	public void pagesCachedByAnEarlierRunShowAtLaunchAndLoadingMoreGoesOn() throws Exception {
		for (int page = 1; page <= 2; page++) { // the default sort and filters' key
			// Each key joins the list URL, the page number and the default sort-and-filter suffix;
			// its value is the JSON text of the COURSE_LIST reply for that page with a limit of 3.
			PrefsStore.getInstance().putString(ApiUrls.COURSE_LIST_URL + page + "0003",
					post("COURSE_LIST", "order_by=3&limit=3&page=" + page).toString());
		}
		FragmentCourse fragment = new FragmentCourse();
		// pageSize is private, so reflection sets it to 3 before the fragment is attached, making
		// its first load match the cached pages of three.
		java.lang.reflect.Field size = FragmentCourse.class.getDeclaredField("pageSize");
		size.setAccessible(true);
		size.setInt(fragment, 3);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		XListView list = (XListView) fragment.getView().findViewById(R.id.xlistview);
		// Five items, asserted without waiting, are the three cached rows plus header and footer,
		// so page 1 came from the cache at once.
		assertEquals(5, list.getAdapter().getCount());
		TextView more = (TextView) loadMore(list);
		// Eight items with no wait means page 2 was also served from the cache.
		assertEquals(8, list.getAdapter().getCount());
		// Page 2 was full, so the footer still offers more.
		assertEquals("查看更多", more.getText().toString());
		loadMore(list); // page 3, from the server, is empty
		// Page 3 is not in the cache; its empty reply from the server hides the footer.
		Wait.until("the end of the courses", () -> more.getVisibility() == View.GONE);
	}

	@Test
	public void sortsFiltersAndOpensCoursesAndTheWantPage() {
		View root = open();
		FragmentActivity host = (FragmentActivity) root.getContext();
		ListView list = (ListView) root.findViewById(R.id.xlistview);
		assertEquals("课  程", ((TextView) root.findViewById(R.id.title_text)).getText().toString());

		root.findViewById(R.id.course_sortNew).performClick();
		// Sorting by newest keeps all six courses but puts a different course first.
		Wait.until("the newest first", () -> list.getAdapter().getCount() == 8 && title(list, 1).equals("高尔夫体验课"));

		filter(root, R.id.endactive);
		// This choice leaves one course, again three items with header and footer.
		Wait.until("the tennis courses", () -> list.getAdapter().getCount() == 3);
		assertEquals("网球入门", title(list, 1));

		list.performItemClick(null, 1, list.getAdapter().getItemId(1));
		assertEquals(CourseInfoActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// The clicked course is passed to CourseInfoActivity through the app cache under "course".
		assertEquals("网球入门", ((CoachDetail) AppContext.getCacheValue("course")).getCourseTitle());

		root.findViewById(R.id.course_want_layout).performClick();
		// The want entry opens ADWebActivity with its page title as an extra.
		Intent want = shadowOf(host).getNextStartedActivity();
		assertEquals(ADWebActivity.class.getName(), want.getComponent().getClassName());
		assertEquals("我想要", want.getStringExtra("title"));
	}
}
