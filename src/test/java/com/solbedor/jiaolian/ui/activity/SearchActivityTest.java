/*
 * Checks the search screen for both search types, chosen by the searchType extra: 0 searches
 * courses and 1 searches coaches. Each type keeps its history in PrefsStore under searchHostory
 * followed by the type, as one string joined by ",-,", newest first. setUp blanks both keys so
 * that each test starts from known history. A search starts the matching list activity with the
 * word as search_condition.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {

	@Before
	public void setUp() {
		PrefsStore.getInstance().putString("searchHostory0", "");
		PrefsStore.getInstance().putString("searchHostory1", "");
	}

	private static SearchActivity open(int type) {
		return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchType", type)).setup().get();
	}

	@Test
	public void courseSearch_opensTheCourseList_andKeepsTheWordNewestFirst() {
		PrefsStore.getInstance().putString("searchHostory0", "瑜伽");
		SearchActivity a = open(0);
		a.searchInput.setText("");
		a.findViewById(R.id.right_text).performClick();
		// An empty input is refused with a toast, and nothing is started.
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		a.searchInput.setText(" 游泳 ");
		a.findViewById(R.id.right_text).performClick();
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(CourseListActivity.class.getName(), list.getComponent().getClassName());
		// The spaces around the word are trimmed before it is sent and stored.
		assertEquals("游泳", list.getStringExtra("search_condition"));
		assertEquals("keyword", list.getStringExtra("searchKey"));
		// A course search also finishes the search screen.
		assertTrue(a.isFinishing());
		// The new word is put in front of the earlier history.
		assertEquals("游泳,-,瑜伽", PrefsStore.getInstance().getString("searchHostory0", ""));
	}

	@Test
	public void coachSearch_byKeyboard_andByHistoryRow_opensTheCoachList() {
		PrefsStore.getInstance().putString("searchHostory1", "张伟,-,李娜");
		SearchActivity a = open(1);
		a.searchInput.setText("王强");
		// The keyboard's search action searches just as the button does.
		a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(CoachListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("王强", list.getStringExtra("search_condition"));
		SearchActivity b = open(1);
		ListView history = b.findViewById(R.id.search_list_history);
		// The reopened screen lists three words, with the newest, the one just searched, first.
		assertEquals(3, history.getAdapter().getCount());
		// Position 2 is the oldest of the three words.
		history.performItemClick(null, 2, 2);
		assertEquals("李娜", shadowOf(b).getNextStartedActivity().getStringExtra("search_condition"));
		// The clicked word moves to the front and is not duplicated.
		assertEquals("李娜,-,王强,-,张伟", PrefsStore.getInstance().getString("searchHostory1", ""));
	}

	@Test
	public void clearingTheHistory_clearsOnlyThatType() {
		PrefsStore.getInstance().putString("searchHostory0", "瑜伽");
		PrefsStore.getInstance().putString("searchHostory1", "张伟");
		SearchActivity a = open(1);
		a.findViewById(R.id.search_txt_del).performClick();
		assertEquals("", PrefsStore.getInstance().getString("searchHostory1", ""));
		assertEquals("瑜伽", PrefsStore.getInstance().getString("searchHostory0", ""));
		// Clearing history for type 1 leaves type 0's history alone, and shows the empty-history
		// view.
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_txt_none).getVisibility());
	}

	@Test
	public void hotTag_searchesCoursesByThatLabel() {
		SearchActivity a = open(0);
		GridView tags = a.findViewById(R.id.search_result_grid);
		// Hot tags load asynchronously, so the wait checks that the adapter exists before reading
		// its count.
		Wait.until("the hot tags", () -> tags.getAdapter() != null && tags.getAdapter().getCount() == 5);
		tags.performItemClick(null, 1, 1);
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals("moving_target", list.getStringExtra("searchKey"));
		// A tag searches by the key moving_target and the tag's value, not by the keyword key.
		assertEquals("2", list.getStringExtra("search_condition"));
	}
}
