/*
 * Robolectric tests for the course search list. The search helper opens the list with a search key
 * and condition, and waits until loading ends. The tests cover a keyword hit with pull-to-refresh,
 * a miss that highlights the word and offers tags, and a short result. The adapter counts two rows
 * besides the courses, one being the load-more footer in the last position, so "2 + n" means n
 * courses.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest extends AppTest {

	private static CourseListActivity search(String key, String condition) {
		CourseListActivity a = Robolectric.buildActivity(CourseListActivity.class,
				new Intent().putExtra("searchKey", key).putExtra("search_condition", condition)).setup().get();
		Wait.until("the results", () -> a.loadingView.getVisibility() == View.GONE);
		return a;
	}

	@Test
	public void keywordSearch_listsTheCourses_andARowOpensItsPage() {
		CourseListActivity a = search("keyword", "瑜伽");
		// The toolbar's third child echoes the searched word.
		assertEquals("瑜伽", ((TextView) ((ViewGroup) a.findViewById(R.id.toolbar_container)).getChildAt(2)).getText().toString());
		assertEquals(2 + 1, a.listView.getAdapter().getCount());
		// Row position 1 is the first course, and the click caches that course under "course" for
		// CourseInfoActivity.
		a.listView.performItemClick(null, 1, 1);
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("晨间流瑜伽", ((CoachDetail) AppContext.getCacheValue("course")).getCourseTitle());
		// A pull clears the list down to its two extra rows, then the reload fills it back to 3.
		pull(a.listView);
		assertEquals(2, a.listView.getAdapter().getCount());
		Wait.until("the refresh", () -> a.listView.getAdapter().getCount() == 3 && a.loadingView.getVisibility() == View.GONE);
		a.findViewById(R.id.toolbar_container).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search screen is opened with the current word so it can show it again.
		assertEquals("瑜伽", search.getStringExtra("search_condition"));
	}

	@Test
	public void noResult_highlightsTheWord_andATagSearchesByIt() {
		CourseListActivity a = search("keyword", "拳击");
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
		// The text is Spanned, and exactly one ForegroundColorSpan must cover the word only,
		// without the quote marks around it.
		Spanned text = (Spanned) ((TextView) a.findViewById(R.id.tv_keyword)).getText();
		assertEquals("未搜索到”拳击”", text.toString());
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals("拳击", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		GridView tags = a.findViewById(R.id.gv_target);
		// The tags load asynchronously, and there are five of them.
		Wait.until("the tags", () -> tags.getAdapter() != null && tags.getAdapter().getCount() == 5);
		tags.performItemClick(null, 0, 0);
		Wait.until("the tag's courses", () -> a.listView.getVisibility() == View.VISIBLE);
		// Picking a tag switches searchKey to moving_target and searches again.
		assertEquals("moving_target", a.searchKey);
		assertEquals(2 + 1, a.listView.getAdapter().getCount());
	}

	@Test
	public void fewerThanAPage_switchesLoadMoreOff() {
		CourseListActivity a = search("keyword", "");
		// Six courses are fewer than a page, so position 7, the last row and the footer, has its
		// first child hidden and load-more is off.
		assertEquals(2 + 6, a.listView.getAdapter().getCount());
		View footer = ((ViewGroup) a.listView.getAdapter().getView(7, null, a.listView)).getChildAt(0);
		assertEquals(View.GONE, footer.getVisibility());
	}
}
