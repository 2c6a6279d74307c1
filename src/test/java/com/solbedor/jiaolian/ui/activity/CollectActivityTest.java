/*
 * Robolectric tests for the favourites screen, which lists favourite courses for type 1 and
 * followed coaches for type 2. setUp clears ex_id before each test. The open helper waits until
 * loading ends. Each signed-in test checks the rows and where a row leads, and one toggles a
 * course's favourite state off and on. A signed-out test checks the empty view and its retry.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.testing.TestUser;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest extends AppTest {

	@Before
	public void setUp() {
		// Clearing ex_id keeps a value from an earlier test from carrying over.
		PrefsStore.getInstance().putString("ex_id", "");
	}

	/**
	 * type 1 lists favourite courses and type 2 lists followed coaches, as the two tests below use
	 * them.
	 */
	private static CollectActivity open(int type) {
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class, new Intent().putExtra("type", type)).setup().get();
		Wait.until("the list", () -> a.loadingView.getVisibility() == View.GONE);
		return a;
	}

	@Test
	public void favouriteCourses_listed_aRowOpensItsPage_andItsButtonTogglesBothWays() {
		TestUser.signIn();
		CollectActivity a = open(1);
		assertEquals(1, a.collectList.size());
		CoachDetail course = (CoachDetail) a.collectList.get(0);
		a.listView.performItemClick(null, 1, 0);
		assertEquals(CourseInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The row click puts the course into the app cache under "course" before it starts
		// CourseInfoActivity.
		assertEquals(course, AppContext.getCacheValue("course"));
		// The row view at child index 1 holds the course's follow button, whose text shows the
		// follow status ("1" means it is a favourite).
		TextView follow = a.listView.getChildAt(1).findViewById(R.id.btn_follow);
		assertEquals("1", follow.getText().toString());
		follow.performClick();
		// Each click sends a request, so the test waits until the status on the course object
		// flips before it checks the button text.
		Wait.until("the removal", () -> course.getFollowStatus() == 0);
		assertEquals("0", follow.getText().toString());
		follow.performClick();
		Wait.until("the favourite", () -> course.getFollowStatus() == 1);
		assertEquals("1", follow.getText().toString());
	}

	@Test
	public void followedCoaches_listed_andARowOpensTheirPage() {
		TestUser.signIn();
		CollectActivity a = open(2);
		assertEquals("张伟", ((CoachInfo) a.followList.get(0)).getNickname());
		a.listView.performItemClick(null, 1, 0);
		Intent coach = shadowOf(a).getNextStartedActivity();
		assertEquals(CoachActivity.class.getName(), coach.getComponent().getClassName());
	}

	@Test
	public void signedOut_showsTheEmptyView_andRetryAsksAgain() {
		// Without signIn the list request yields nothing, so the empty view is shown.
		CollectActivity a = open(1);
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
		a.findViewById(R.id.btn_retry).performClick();
		// The loading view must reappear first, which shows the retry really started.
		step(() -> a.loadingView.getVisibility() == View.VISIBLE);
		Wait.until("the retry", () -> a.loadingView.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
	}
}
