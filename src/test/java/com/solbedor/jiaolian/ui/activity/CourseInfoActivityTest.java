/*
 * Robolectric tests for the course page. The page is opened either from a cached course (channel
 * 0) or by id (channel 2). setUp clears ex_id. The background helper compares drawables by the
 * resource they came from. Several tests sign in, and two first take course 3's last place through
 * the server. The tests check what a signed-out user is asked, the favourite and reminder toggles,
 * the places-left display and the screens the page opens.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest extends AppTest {

	@Before
	public void setUp() {
		PrefsStore.getInstance().putString("ex_id", "");
	}

	/** Opens the course the way a list does: channel 0, the course in the app cache. */
	private static CourseInfoActivity open(CoachDetail course) {
		AppContext.putCacheValue("course", course);
		return Robolectric.buildActivity(CourseInfoActivity.class, new Intent().putExtra("channel", 0)).setup().get();
	}

	/**
	 * Returns the resource id the view's background was inflated from, so a test can compare it
	 * with R.drawable constants.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void courseById_showsIt_andAnUnknownIdShowsTheRetry() {
		// Channel 2 loads the course from the server by course_id instead of reading it from the
		// cache.
		CourseInfoActivity a = Robolectric.buildActivity(CourseInfoActivity.class,
				new Intent().putExtra("channel", 2).putExtra("course_id", "1")).setup().get();
		Wait.until("the course", () -> a.course != null);
		assertEquals("燃脂搏击操", text(a, R.id.class_name));
		assertEquals("￥99.0", text(a, R.id.class_cash));
		assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
		assertEquals(View.GONE, a.loadingView.getVisibility());

		// The unknown id 99 shows the header layout as the error view. Clicking err_tx retries,
		// which brings loading back and then the same error.
		CourseInfoActivity b = Robolectric.buildActivity(CourseInfoActivity.class,
				new Intent().putExtra("channel", 2).putExtra("course_id", "99")).setup().get();
		Wait.until("the error view", () -> b.headerLayout.getVisibility() == View.VISIBLE);
		b.findViewById(R.id.err_tx).performClick();
		step(() -> b.loadingView.getVisibility() == View.VISIBLE);
		Wait.until("the error view again", () -> b.headerLayout.getVisibility() == View.VISIBLE);
	}

	/** finish() in onCreate: a device then runs onDestroy only, so only create() is driven here. */
	@Test
	public void noCachedCourse_orRecreated_closesTheScreenWithoutACrash() {
		Intent list = new Intent().putExtra("channel", 0);
		// With no course in the cache, the page finishes during create.
		assertTrue(Robolectric.buildActivity(CourseInfoActivity.class, list).create().get().isFinishing());
		AppContext.putCacheValue("course", course(1));
		Bundle state = new Bundle();
		// Saves the state of a running page, then creates a fresh page from that Bundle, which
		// must finish as well.
		Robolectric.buildActivity(CourseInfoActivity.class, list).setup().saveInstanceState(state);
		assertTrue(Robolectric.buildActivity(CourseInfoActivity.class, list).create(state).get().isFinishing());
	}

	@Test
	public void signedOut_favouriteAndSignUpAskForLogin() throws Exception {
		CourseInfoActivity a = open(course(1));
		a.findViewById(R.id.course_follow_btn).performClick();
		assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clearing the recorded dialogs makes the next assertion check the dialog raised by the
		// sign-up button, not the first one again.
		ShadowAlertDialog.reset();
		a.findViewById(R.id.apply_btn).performClick();
		assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neither click may start another screen while signed out.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void favourite_isReadOnStart_andTogglesBothWays() throws Exception {
		TestUser.signIn();
		CourseInfoActivity a = open(course(3));
		// The favourite state is fetched after the page opens, so the test waits for it before
		// checking the followed drawable.
		Wait.until("the favourite state", () -> a.isFollowed);
		assertEquals(R.drawable.followed, background(a.followButton));
		a.followButton.performClick();
		Wait.until("the removal", () -> !a.isFollowed);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.notfollowed, background(a.followButton));
		a.followButton.performClick();
		Wait.until("the favourite", () -> a.isFollowed);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placesLeft_signUpOpensApplyWithThem() throws Exception {
		TestUser.signIn();
		CourseInfoActivity a = open(course(1));
		// The places-left figure arrives asynchronously, and the orange background marks free
		// places. Its text is "3/12", and sign-up passes surplus_count 9, which is 12 minus 3.
		Wait.until("the places left", () -> background(a.enrollProgressView) == R.drawable.bg_orangeprogress);
		assertEquals("3/12", a.enrollProgressView.getText().toString());
		assertEquals("马上报名", a.actionButton.getText().toString());
		a.actionButton.performClick();
		Intent apply = shadowOf(a).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(9, apply.getIntExtra("surplus_count", 0));
		// The very same course object is handed to the order flow through the cache key
		// order_course.
		assertSame(a.course, AppContext.getCacheValue("order_course"));
	}

	@Test
	public void lastPlaceTakenMeanwhile_showsTheCourseFull() throws Exception {
		TestUser.signIn();
		CoachDetail course = course(3);
		// The last place is taken before the page opens, so the page reads the course as full,
		// shown as "10/10" on the red background.
		takeLastPlaceOfCourse3();
		CourseInfoActivity a = open(course);
		Wait.until("the places left", () -> background(a.enrollProgressView) == R.drawable.bg_redprogress);
		assertEquals("10/10", a.enrollProgressView.getText().toString());
	}

	@Test
	public void fullCourse_offersTheReminder_andTogglesItBothWays() throws Exception {
		TestUser.signIn();
		takeLastPlaceOfCourse3();
		CourseInfoActivity a = open(course(3));
		assertEquals("订阅开课提醒", a.actionButton.getText().toString());
		assertEquals(R.drawable.class_down_bg2, background(a.enrollProgressView));
		a.actionButton.performClick();
		Wait.until("the reminder on", () -> a.isRemindOn);
		assertEquals("取消开课提醒", a.actionButton.getText().toString());
		// A second page for the same course reads the reminder as on, which shows that the first
		// toggle was stored.
		CourseInfoActivity b = open(course(3));
		Wait.until("the reminder state", () -> b.isRemindOn);
		b.actionButton.performClick();
		Wait.until("the reminder off", () -> !b.isRemindOn);
		assertEquals("订阅开课提醒", b.actionButton.getText().toString());
		// Turning the reminder off starts no screen.
		assertEquals(null, shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void coachCardMapAndPhotoOpenTheirScreens() throws Exception {
		CourseInfoActivity a = open(course(1));
		// The share button is clicked first, and the next started intent is still the coach page,
		// so sharing starts no activity.
		a.findViewById(R.id.course_share_btn).performClick();
		a.findViewById(R.id.teacher_info_layout).performClick();
		Intent coach = shadowOf(a).getNextStartedActivity();
		assertEquals(CoachActivity.class.getName(), coach.getComponent().getClassName());
		assertEquals("张伟", ((CoachInfo) coach.getParcelableExtra("coach")).getNickname());
		a.findViewById(R.id.location_info).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
		// lat and lng are floats, so they are compared within 1e-4.
		assertEquals(39.909f, map.getFloatExtra("lat", 0), 1e-4);
		assertEquals(116.461f, map.getFloatExtra("lng", 0), 1e-4);
		a.findViewById(R.id.course_detail_img).performClick();
		Intent photos = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
		// The photo viewer gets a one-element array holding the course picture, and the page's own
		// photo pager stays GONE.
		assertArrayEquals(new String[] {a.course.getPicture()}, photos.getStringArrayExtra("image_urls"));
		assertTrue(a.findViewById(R.id.course_detail_photo_pager).getVisibility() == View.GONE);
	}

	/** Another order takes course 3's last place: a place counts as taken once its order is paid. */
	private static void takeLastPlaceOfCourse3() throws Exception {
		// Submits an order for one place and reads the order number from data[0], then pays it
		// from the balance with total_price 59.
		String sn = post("ORDER_SUBMIT", "courses_id=3&num=1").getJSONArray("data").getString(0);
		post("PAY_BY_BALANCE", "sn=" + sn + "&total_price=59");
	}
}
