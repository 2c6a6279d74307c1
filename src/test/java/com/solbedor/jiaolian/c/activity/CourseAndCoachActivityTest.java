/*
 * Drives the sport screen under Robolectric. start builds it with a sports type extra, looks up
 * both lists, idles the main looper and waits until the coach list has a row. The tests then
 * switch tabs, click rows and read the intents the screen started. The two list fields are set by
 * start and shared by the helpers, so start must run before rows or courseTitle are called.
 */
package com.solbedor.jiaolian.c.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.ui.activity.CoachActivity;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.testing.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseAndCoachActivityTest extends AppTest {

	private CourseAndCoachActivity activity;
	private ListView courses, coaches;

	/** Starts the screen for a sport and waits for its first tab, the coaches. */
	private void start(String sportsType) {
		// setup() takes the activity through create, start and resume, so the views looked up next
		// already exist.
		activity = Robolectric.buildActivity(CourseAndCoachActivity.class,
				new Intent().putExtra("sports_type", sportsType)).setup().get();
		courses = (ListView) activity.findViewById(R.id.xlistview);
		coaches = (ListView) activity.findViewById(R.id.xlistviewCoach);
		// Runs main-looper tasks due within the next 100 ms before the polling wait begins.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A count above 2 means at least one real coach row besides the header and footer.
		Wait.until("coaches", () -> coaches.getAdapter().getCount() > 2);
	}

	/** The number of rows, less the refresh header and the load-more footer. */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - 2;
	}

	private static String courseTitle(ListView list, int position) {
		// A null convertView makes the adapter build and bind a fresh row for this position, so
		// the title is read without touching the rows on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_course_title))
				.getText().toString();
	}

	@Test
	public void sportTabsListCoachesAndCoursesAndOpenTheirPages() {
		start("1");
		assertEquals("健身", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		// With the header at position 0, position 1 is the single coach row that is clicked next.
		assertEquals(1, rows(coaches));
		coaches.performItemClick(null, 1, coaches.getAdapter().getItemId(1));
		Intent coach = shadowOf(activity).getNextStartedActivity();
		assertEquals(CoachActivity.class.getName(), coach.getComponent().getClassName());
		assertEquals("张伟", ((CoachInfo) coach.getParcelableExtra("coach")).getNickname());

		// Despite its id, this tab brings up the course list, as the visibility checks below
		// require.
		activity.findViewById(R.id.course_tab_coach).performClick();
		Wait.until("courses", () -> courses.getAdapter().getCount() > 2);
		assertEquals(ViewGroup.VISIBLE, courses.getVisibility());
		assertEquals(ViewGroup.GONE, coaches.getVisibility());
		assertEquals(2, rows(courses));
		// The title is read before the click so it can be matched against the course the screen
		// hands over.
		String title = courseTitle(courses, 2);
		courses.performItemClick(null, 2, courses.getAdapter().getItemId(2));
		assertEquals(CourseInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The clicked course reaches CourseInfoActivity through the app cache under "course", not
		// as an intent extra.
		assertEquals(title, ((CoachDetail) AppContext.getCacheValue("course")).getCourseTitle());
	}

	@Test
	public void loadMoreFetchesTheNextPageUntilOneIsShort() {
		start("0");
		activity.findViewById(R.id.course_tab_coach).performClick();
		Wait.until("courses", () -> courses.getAdapter().getCount() > 2);
		// Sports type "0" fills a first page of five courses.
		assertEquals(5, rows(courses));
		ListAdapter adapter = courses.getAdapter();
		// The footer is the adapter's last item, and its first child is the clickable load-more
		// text.
		TextView footer = (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, courses)).getChildAt(0);
		footer.performClick();
		Wait.until("page 2", () -> rows(courses) > 5);
		// Page 2 adds only one row, a short page, so the footer's text is hidden afterwards.
		assertEquals(6, rows(courses));
		assertEquals(ViewGroup.GONE, footer.getVisibility());
	}
}
