package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.testing.TestUser;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The coach page, with the screens it leads to: its comments, the profile and the hourly booking. */
@RunWith(RobolectricTestRunner.class)
public class CoachActivityTest extends AppTest {

	@Before
	public void setUp() {
		// resetServer does not touch PrefsStore, so blanking ex_id undoes any sign-in an earlier
		// test left there.
		PrefsStore.getInstance().putString("ex_id", "");
	}

	private static CoachActivity open(int coach) throws Exception {
		CoachActivity a = Robolectric.buildActivity(CoachActivity.class,
				new Intent().putExtra("coach", coach(coach))).setup().get();
		// The scroll view becomes visible once the coach's data has loaded.
		Wait.until("the coach page", () -> a.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
		return a;
	}

	@Test
	public void page_showsCoursesAndComments_andOpensCourseOrBooking() throws Exception {
		CoachActivity a = open(1);
		assertEquals("精品课程  (2)", text(a, R.id.tv_coach_course_title));
		assertEquals(2, ((ListView) a.findViewById(R.id.comment_list)).getAdapter().getCount());
		ListView courses = a.findViewById(R.id.coach_course_list);
		courses.performItemClick(null, 0, 0);
		assertEquals(CourseInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Clicking a course row caches it under "course" before its detail screen opens.
		assertEquals("燃脂搏击操", ((CoachDetail) AppContext.getCacheValue("course")).getCourseTitle());
		courses.performItemClick(null, 1, 1);
		// The second row opens a booking popup instead of a new screen; its course_price view is
		// expected to hold the course title.
		assertEquals("私教增肌课", ((TextView) a.popupWindow.getContentView().findViewById(R.id.course_price)).getText().toString());
		a.popupWindow.getContentView().findViewById(R.id.bt_book).performClick();
		// Booking while signed out opens login; after signIn the same button opens ApplyActivity
		// with 100 places left.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		TestUser.signIn();
		a.popupWindow.getContentView().findViewById(R.id.bt_book).performClick();
		Intent apply = shadowOf(a).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(100, apply.getIntExtra("surplus_count", 0));
		a.findViewById(R.id.tv_coach_all_comments).performClick();
		// The all-comments link passes the coach id as a string extra.
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("coach_id"));
		a.findViewById(R.id.coach_share).performClick();
		a.findViewById(R.id.coach_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void follow_isReadOnStart_togglesBothWays_andAsksForLoginWhenSignedOut() throws Exception {
		CoachActivity out = open(1);
		out.collectButton.performClick();
		// A signed-out follow shows a dialog instead of sending a request.
		assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		TestUser.signIn();
		CoachActivity a = open(1);
		// Signed in, the page reads the follow state on start.
		Wait.until("the follow state", () -> a.collected);
		assertEquals("已关注", text(a, R.id.cb_collect));
		a.collectButton.performClick();
		Wait.until("the unfollow", () -> !a.collected);
		// trim drops the spacing around the unfollowed label.
		assertEquals("加关注", text(a, R.id.cb_collect).trim());
		a.collectButton.performClick();
		Wait.until("the follow", () -> a.collected);
	}

	/** The comments load 50 ms after the screen is made (CommentInitTask). */
	private static CoachCommentActivity comments(String coach) {
		CoachCommentActivity a = Robolectric.buildActivity(CoachCommentActivity.class,
				new Intent().putExtra("coach_id", coach)).setup().get();
		// Advances the looper clock past the 50 ms delay so the load starts before the reply is
		// waited for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Wait.until("the comments", () -> !text(a, R.id.comment).isEmpty());
		return a;
	}

	@Test
	public void comments_showTheRatingAndCount() throws Exception {
		CoachCommentActivity a = comments("1");
		assertEquals("评价(2)", text(a, R.id.comment));
		assertEquals("4.5", text(a, R.id.score));
		// The list adapter reports two rows beyond the two comments.
		assertEquals(2 + 2, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
		CoachCommentActivity none = comments("4");
		// Coach 4 has no comments, so the score is 0.0 and the empty layout is shown.
		assertEquals("0.0", text(none, R.id.score));
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty_layout).getVisibility());
	}

	@Test
	public void profile_followTogglesAndTheCommentsOpenForThatCoach() throws Exception {
		TestUser.signIn();
		CoachProfileActivity a = Robolectric.buildActivity(CoachProfileActivity.class,
				new Intent().putExtra("coach", coach(2))).setup().get();
		a.attentionButton.performClick();
		// Each click toggles the follow state through the server, and both directions are waited
		// for.
		Wait.until("the follow", () -> a.attention);
		a.attentionButton.performClick();
		Wait.until("the unfollow", () -> !a.attention);
		a.findViewById(R.id.comment_icon).performClick();
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("coach_id"));
	}

	@Test
	public void booking_picksFreeHours_andConfirmsIntoApply_whichClosesWithNoCourseCached() throws Exception {
		BookTimeActivity a = Robolectric.buildActivity(BookTimeActivity.class,
				new Intent().putExtra("coach", coach(1))).setup().get();
		GridView grid = a.findViewById(R.id.bookTime_grid);
		Wait.until("the hours", () -> grid.getAdapter() != null);
		assertEquals(View.VISIBLE, a.contentView.getVisibility());
		// substring(8) of a yyyy-MM-dd date keeps its last two characters, the day of month, so
		// the first label must be tomorrow's day.
		assertEquals(java.time.LocalDate.now().plusDays(1).toString().substring(8), text(a, R.id.morning_text));
		a.findViewById(R.id.confirm_book).performClick();
		// Confirming with no hour chosen is refused.
		assertEquals("请预定课程", ShadowToast.getTextOfLatestToast());
		// Uses the adapter's first free slot index, so the click lands on a bookable hour whatever
		// the schedule holds.
		int free = (Integer) ((com.solbedor.jiaolian.ui.adapter.TimeSlotAdapter) grid.getAdapter()).getFreeSlots().get(0);
		grid.performItemClick(grid.getAdapter().getView(free, null, grid), free, 0);
		assertEquals("已选择 1 节课", text(a, R.id.booked_text));
		a.findViewById(R.id.confirm_book).performClick();
		Intent apply = shadowOf(a).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(1, apply.getIntExtra("num", 0));
		// Clearing the cached course makes ApplyActivity finish on creation.
		AppContext.putCacheValue("order_course", null);
		assertTrue(Robolectric.buildActivity(ApplyActivity.class, apply).setup().get().isFinishing());
	}

	@Test
	public void booking_withNoHoursShowsTheError_andConfirmAsksForHours_andNoCoachFinishes() {
		BookTimeActivity a = Robolectric.buildActivity(BookTimeActivity.class,
				new Intent().putExtra("coach", new CoachInfo())).setup().get();
		// With a blank coach the reply hides the loading view and leaves the error view shown and
		// the content hidden.
		Wait.until("the reply", () -> a.loadingView.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, a.errorView.getVisibility());
		assertEquals(View.GONE, a.contentView.getVisibility());
		a.findViewById(R.id.confirm_book).performClick();
		assertEquals("请预定课程", ShadowToast.getTextOfLatestToast());
		// Without any coach extra the screen finishes on creation.
		assertTrue(Robolectric.buildActivity(BookTimeActivity.class).setup().get().isFinishing());
	}
}
