/*
 * Robolectric tests for the coach search screen. The search helper opens the screen with a keyword
 * and waits until loading ends, so every test starts from the first reply. The first test opens a
 * coach from the list, then re-sorts, filters through the popup and opens the search screen, one
 * after another on the same activity. The other two tests cover a failed load and an empty result,
 * each followed by a retry.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lidroid.xutils.exception.HttpException;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoachListActivityTest extends AppTest {

	/**
	 * setup() runs the activity through create, start and resume, which sends the first request.
	 * The wait ends once the loading view is GONE, whether the reply held coaches or none. The
	 * keyword goes in search_condition, while searchKey is always the literal "keyword".
	 */
	private static CoachListActivity search(String keyword) {
		CoachListActivity a = Robolectric.buildActivity(CoachListActivity.class,
				new Intent().putExtra("search_condition", keyword).putExtra("searchKey", "keyword")).setup().get();
		Wait.until("the coaches", () -> a.loadingView.getVisibility() == View.GONE);
		return a;
	}

	/**
	 * Reads the nickname of the coach at index 0, which shows the current order after a sort or a
	 * filter.
	 */
	private static String first(CoachListActivity a) {
		return ((CoachInfo) a.coaches.get(0)).getNickname();
	}

	@Test
	public void results_sortAndFilter_andACoachOpensTheirPage() {
		CoachListActivity a = search("");
		assertEquals(4, a.coaches.size());
		// The click is at list position 1, and the next assertion checks that it opens the coach
		// at index 0 of coaches.
		a.listView.performItemClick(null, 1, 0);
		Intent coach = shadowOf(a).getNextStartedActivity();
		assertEquals(CoachActivity.class.getName(), coach.getComponent().getClassName());
		assertEquals(first(a), ((CoachInfo) coach.getParcelableExtra("coach")).getNickname());
		a.findViewById(R.id.tab_sort_2).performClick();
		// Sorting reloads asynchronously, so the test polls until four coaches are back and the
		// expected coach is first.
		Wait.until("the newest first", () -> a.coaches.size() == 4 && "陈静".equals(first(a)));
		a.findViewById(R.id.tab_filter).performClick();
		// The filter is a PopupWindow, not an activity, so the test takes it from the application
		// shadow as the latest popup.
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((RadioButton) filter.getContentView().findViewById(R.id.option_1)).setChecked(true);
		filter.getContentView().findViewById(R.id.done_button).performClick();
		Wait.until("the men", () -> a.coaches.size() == 2 && "王强".equals(first(a)));
		a.findViewById(R.id.toolbar_container).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(1, search.getIntExtra("searchType", 0));
	}

	@Test
	public void afterAFailedLoad_theNextReplyShowsTheCoachesAgain() {
		CoachListActivity a = search("");
		// Calling onFailure directly simulates a failed request without the server, and it must
		// hide the list.
		new CoachListCallback(a).onFailure(new HttpException("connection reset", null), "connection reset");
		assertEquals(View.GONE, a.listView.getVisibility());
		// On this screen the retry control has the id resetPwd.
		a.findViewById(R.id.resetPwd).performClick();
		Wait.until("the coaches", () -> a.coaches.size() == 4);
		assertEquals(View.VISIBLE, a.listView.getVisibility());
		assertEquals(View.GONE, a.emptyView.getVisibility());
	}

	@Test
	public void noCoach_showsTheEmptyView_andRetries() {
		CoachListActivity a = search("拳击");
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
		a.findViewById(R.id.resetPwd).performClick();
		// The retry must first bring the loading view back, so the wait below cannot pass on a
		// view that was already GONE.
		step(() -> a.loadingView.getVisibility() == View.VISIBLE);
		Wait.until("the retry", () -> a.loadingView.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
	}
}
