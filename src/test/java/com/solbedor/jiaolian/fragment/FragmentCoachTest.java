/*
 * Opens MainActivity on its coach tab and checks the coach list's sort tabs, filter popup,
 * refresh, paging, item click and search button. setUp switches tabs, idles the main looper so the
 * fragment change runs, takes the current fragment and waits for the default order of four
 * coaches. waitFor compares the fragment's coachList nicknames with an exact expected sequence, so
 * one check covers both order and count.
 */
package com.solbedor.jiaolian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.ui.activity.CoachActivity;
import com.solbedor.jiaolian.ui.activity.SearchActivity;
import com.solbedor.jiaolian.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentCoachTest extends AppTest {

	private MainActivity main;
	private FragmentCoach coach;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_coach).performClick();
		// Runs the posted tab switch so getCurrentFragment returns the coach fragment.
		shadowOf(Looper.getMainLooper()).idle();
		coach = (FragmentCoach) main.getCurrentFragment();
		waitFor("张伟", "李娜", "王强", "陈静");
	}

	private List<String> names() {
		List<String> l = new ArrayList<>();
		// coachList is read straight from the fragment, and each element is cast to CoachInfo.
		for (Object c : coach.coachList) {
			l.add(((CoachInfo) c).getNickname());
		}
		return l;
	}

	private void waitFor(String... names) {
		// The joined names label the wait in its failure message.
		Wait.until(String.join(",", names), () -> names().equals(java.util.Arrays.asList(names)));
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void sortTabsReorderTheList() {
		click(R.id.tab_new);
		waitFor("陈静", "王强", "李娜", "张伟");
		// Child 1 of the tab is its title text.
		TextView title = (TextView) ((ViewGroup) main.findViewById(R.id.tab_new)).getChildAt(1);
		assertEquals(main.getResources().getColor(R.color.black), title.getCurrentTextColor());
		click(R.id.tab_hot);
		waitFor("张伟", "李娜", "王强", "陈静");
		// Once the hot tab is chosen, the new tab's title changes from black to the other color.
		assertEquals(main.getResources().getColor(R.color.settings_item_text_selected), title.getCurrentTextColor());
	}

	@Test
	public void filterPopupNarrowsTheList() {
		click(R.id.tab_filter);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View filter = popup.getContentView();
		filter.findViewById(R.id.sex_btn_female).performClick();
		GridView sports = (GridView) filter.findViewById(R.id.category_grid);
		// The sports grid fills asynchronously; six items are needed before position 5 can be
		// clicked.
		Wait.until("sports", () -> sports.getAdapter() != null && sports.getAdapter().getCount() == 6);
		sports.performItemClick(null, 5, 5); // 瑜伽
		filter.findViewById(R.id.ok_btn).performClick();
		assertFalse(popup.isShowing());
		// The female choice and the sport together leave a single coach.
		waitFor("李娜");
	}

	@Test
	public void filterLeftWithBackIsNotApplied() {
		click(R.id.tab_filter);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.sex_btn_female).performClick();
		popup.dismiss(); // the back key
		click(R.id.tab_new);
		// All four coaches come back in newest order, so the female choice left in the dismissed
		// popup was never applied.
		waitFor("陈静", "王强", "李娜", "张伟");
	}

	@Test
	public void refreshLoadMoreSearchAndOpen() {
		// The limit is set before the pull so the refresh asks for three coaches.
		coach.limit = 3;
		pull(coach.listView);
		waitFor("张伟", "李娜", "王强");
		// Loading more fetches the remaining coach and appends it.
		loadMore(coach.listView);
		waitFor("张伟", "李娜", "王强", "陈静");
		// With the header at position 0, position 2 is the second coach.
		coach.listView.performItemClick(null, 2, coach.listView.getItemIdAtPosition(2));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CoachActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("李娜", ((CoachInfo) open.getParcelableExtra("coach")).getNickname());
		coach.rightIcon.performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The coach screen's search opens with searchType 1.
		assertEquals(1, search.getIntExtra("searchType", -1));
	}
}
