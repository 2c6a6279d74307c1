/*
 * Tests the alternate home fragment: a banner pager, a sports grid, a course list, a row of coach
 * views and the version check dialog. setUp builds one bare host per test and pushes it on
 * ActivityStack; start adds a new FragmentHome1 to that host and shown waits until the pager is
 * visible, the list has seven items and the coach container four children. Every test shares that
 * host, so started and getNextStartedActivity read what it launched, each call taking the next
 * intent in turn.
 */
package com.solbedor.jiaolian.c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.ResponseInfo;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.c.activity.CourseAndCoachActivity;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.ui.activity.CoachActivity;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.ui.activity.CourseListActivity;
import com.solbedor.jiaolian.testing.AppTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentHome1Test extends AppTest {

	private FragmentActivity host;

	@Before
	public void setUp() {
		// Each start call in a test adds another FragmentHome1 to this same host's content view.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The app's hosts put themselves on the stack; the update dialog opens on its top.
		ActivityStack.getInstance().pushActivity(host);
	}

	/** Hosts a new FragmentHome1 and waits for its banners, courses and coaches. */
	private FragmentHome1 start() {
		FragmentHome1 home = new FragmentHome1();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Waiting is kept apart from hosting so a test can wait again on a view rebuilt from the
		// back stack.
		return shown(home);
	}

	/** Waits for the home's banners, courses and coaches. */
	private FragmentHome1 shown(FragmentHome1 home) {
		View root = home.getView();
		// The pager's visibility, the course count and the coach child count together mark that
		// all three replies have been shown.
		Wait.until("the home lists", () -> root.findViewById(R.id.vp).getVisibility() == View.VISIBLE
				&& ((ListView) root.findViewById(R.id.lv)).getAdapter().getCount() == 7
				&& ((LinearLayout) root.findViewById(R.id.ll_container_for_coach)).getChildCount() == 4);
		return home;
	}

	private String started() {
		// Consumes the next started intent, so consecutive calls read consecutive launches.
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeShowsBannersSportsCoursesAndCoachesAndOpensTheirPages() {
		View root = start().getView();
		assertEquals("叫 练", ((TextView) root.findViewById(R.id.title_text)).getText().toString());
		ViewPager banners = (ViewPager) root.findViewById(R.id.vp);
		// Three idle seconds let the pager auto-advance one page, from item 30000 to 30001.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(30001, banners.getCurrentItem()); // 3 banners start at 30000: back swipes work

		GridView grid = (GridView) root.findViewById(R.id.grid_view);
		assertEquals(5, grid.getAdapter().getCount());
		// Grid position 2 starts the sport screen with type "5", so the extra is not the position
		// itself.
		grid.performItemClick(null, 2, 2);
		Intent sport = shadowOf(host).getNextStartedActivity();
		assertEquals(CourseAndCoachActivity.class.getName(), sport.getComponent().getClassName());
		assertEquals("5", sport.getStringExtra("sports_type"));

		LinearLayout coaches = (LinearLayout) root.findViewById(R.id.ll_container_for_coach);
		assertEquals("李娜", ((TextView) coaches.getChildAt(1).findViewById(R.id.tv_coach_name)).getText().toString());
		// Clicking a coach view hands that coach to CoachActivity as a parcelable extra.
		coaches.getChildAt(1).performClick();
		Intent coach = shadowOf(host).getNextStartedActivity();
		assertEquals(CoachActivity.class.getName(), coach.getComponent().getClassName());
		assertEquals("李娜", ((CoachInfo) coach.getParcelableExtra("coach")).getNickname());

		((ListView) root.findViewById(R.id.lv)).performItemClick(null, 0, 0); // the header row
		// No intent is left, so the header click started nothing.
		assertNull(shadowOf(host).getNextStartedActivity());
		((ListView) root.findViewById(R.id.lv)).performItemClick(null, 1, 0);
		// Position 1, even with id 0, opens the course page.
		assertEquals(CourseInfoActivity.class.getName(), started());
		root.findViewById(R.id.tv_more_course).performClick();
		assertEquals(CourseListActivity.class.getName(), started());
	}

	@Test
	public void viewMadeAgainOnReturnFromTheBackStackShowsEachListOnce() {
		FragmentHome1 home = start();
		// Replacing the fragment and then popping the back stack destroys and rebuilds its view on
		// the same instance.
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
				.addToBackStack(null).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.getSupportFragmentManager().popBackStackImmediate();
		// Waiting for the same exact counts shows the rebuilt lists were not filled twice.
		View root = shown(home).getView();
		assertEquals(5, ((GridView) root.findViewById(R.id.grid_view)).getAdapter().getCount());
	}

	@Test
	public void newerVersionIsOfferedAndOpensItsDownload() {
		FragmentHome1 home = start();
		// The version reply received during start has already opened this dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新增课程提醒，修复已知问题", shadowOf(dialog).getMessage().toString());
		// In this dialog the negative button is the one that opens the download.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted before the dialog and the launched intent are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent download = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://download.coachapp.example/coachapp-1.1.apk", download.getDataString());
		// A newer-version status without its data offers nothing.
		new VersionCallback(home).onSuccess(new ResponseInfo<String>(200, "{'status':1,'msg':'发现新版本'}"));
		// The latest dialog is still the first one, so the second reply showed none.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void freshBannersReplaceTheCachedOnesOnTheNextStart() {
		start();
		// The second start runs in the same host, after the first fragment's banners were stored.
		FragmentHome1 again = start();
		// Exactly three banners means the fresh reply replaced the cached ones rather than adding
		// to them.
		assertEquals(3, again.banners.size());
	}
}
