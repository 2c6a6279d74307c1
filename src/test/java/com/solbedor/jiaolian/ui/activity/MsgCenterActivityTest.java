/*
 * Drives the message centre and the message lists it starts through Robolectric, and checks the
 * results against counts read back from the server with post. Each test builds a MsgCenterActivity
 * and waits for its messageData to load. It then clicks views and replays the intents those clicks
 * started into new MsgListActivity instances. The unread count from unread() shows which groups
 * were marked read, so each step that opens a list comes before the wait on that count. One test
 * binds SectionCourseAdapter rows directly to check where course time headers appear.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.HelperMessages;
import com.solbedor.jiaolian.model.bean.MessageItem;
import com.solbedor.jiaolian.ui.adapter.SectionCourseAdapter;
import com.solbedor.jiaolian.testing.Wait;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre and the lists it opens (MsgListActivity). */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest extends ScreenTestBase {

	private static int unread() {
		// Reads the unread total from the MY_UNHANDLED_COUNT answer, so the waits below can see
		// when opening a list has marked its messages read on the server.
		return post("MY_UNHANDLED_COUNT", "").optJSONObject("data").optInt("noRedMessageNumber");
	}

	@Test
	public void groupsOpenTheirListsAreMarkedReadAndACourseMessageShowsItsTimeAndOpensItsCourse() throws Exception {
		final MsgCenterActivity m = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		// Messages load asynchronously, so nothing on screen is checked until messageData has been
		// set.
		Wait.until("the messages", () -> m.messageData != null);
		assertEquals("2", text(m, R.id.count));
		click(m, R.id.message_group_container);
		// The intent the group click started is replayed into a real MsgListActivity, so that its
		// title and rows can be checked.
		MsgListActivity system = Robolectric.buildActivity(MsgListActivity.class, shadowOf(m).getNextStartedActivity())
				.setup().get();
		assertEquals("叫练助手", text(system, R.id.title_text));
		assertEquals(2, ((ListView) find(system, R.id.list)).getCount());
		// Opening the helper list is what marks its messages read; the wait polls until the
		// server's count settles at 2.
		Wait.until("the helper messages read", () -> unread() == 2);

		// Row 0 of the laid-out list is the refresh header, so the first coach row is at child and
		// position 1.
		ListView coaches = laidOut(m, R.id.list);
		coaches.performItemClick(coaches.getChildAt(1), 1, coaches.getItemIdAtPosition(1));
		Intent toCourses = shadowOf(m).getNextStartedActivity();
		// toCourses is kept so that the same intent can be replayed again at the end of the test.
		MsgListActivity courses = Robolectric.buildActivity(MsgListActivity.class, toCourses).setup().get();
		assertEquals("张伟", text(courses, R.id.title_text));
		// Opening the coach's list marks one more message read, which drops the count from 2 to 1.
		Wait.until("the coach's messages read", () -> unread() == 1);
		ListView list = laidOut(courses, R.id.list);
		assertEquals("2024-06-12 18:00", text(list.getChildAt(0), R.id.tv_section));
		click(list.getChildAt(0), R.id.tv_detail);
		Intent course = shadowOf(courses).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
		// Clearing the cached course first proves that the row click below, and not the earlier
		// detail click, puts the course into the cache.
		AppContext.removeCacheValue("course");
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		assertEquals(CourseInfoActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
		assertEquals("燃脂搏击操", ((CoachDetail) AppContext.getCacheValue("course")).getCourseTitle());

		// the handed-over message is read once: a recreated list, like one with no type, closes
		assertTrue(Robolectric.buildActivity(MsgListActivity.class, toCourses).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(MsgListActivity.class).setup().get().isFinishing());
	}

	@Test
	public void refreshShowsTheNewListWhoseRowsOpenTheirOwnCoach() throws Exception {
		final MsgCenterActivity m = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		Wait.until("the messages", () -> m.messageData != null);
		// The first loaded object is kept so that the wait can tell a reload apart: refresh must
		// replace messageData with a new instance, not just leave it non-null.
		final HelperMessages first = m.messageData;
		// Deletes the first coach message on the server behind the screen's back, so the screen
		// can only learn of it through refresh.
		post("DELETE_MSG", "message_id=" + ((MessageItem) first.getMessageItems().get(0)).getId());
		click(m, R.id.refresh);
		Wait.until("the new messages", () -> m.messageData != null && m.messageData != first);
		ListView coaches = laidOut(m, R.id.list);
		// The adapter's count includes header and footer views, so they are subtracted to count
		// real coach rows. One of the two rows is left after the delete.
		assertEquals(1, coaches.getAdapter().getCount() - coaches.getHeaderViewsCount() - coaches.getFooterViewsCount());
		coaches.performItemClick(coaches.getChildAt(1), 1, coaches.getItemIdAtPosition(1));
		// The click must cache the clicked row's own MessageItem under MSG_BEAN, which is shown by
		// its trainer nickname matching the name in that row.
		assertEquals(text(coaches.getChildAt(1), R.id.t_show),
				((MessageItem) AppContext.getCacheValue("MSG_BEAN")).getTrainer().getNickname());
	}

	@Test
	public void courseHeadersStandAboveEachTimesFirstRowWhateverOrderRowsAreBound() throws Exception {
		final MsgCenterActivity m = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		Wait.until("the messages", () -> m.messageData != null);
		List<MessageItem> coaches = m.messageData.getMessageItems();
		// The coach's list is copied so that the additions below leave the bean's own list
		// untouched.
		List<CoachDetail> courses = new ArrayList<>(coaches.get(0).getCourses());
		courses.addAll(coaches.get(1).getCourses());
		// Coach 1's courses are added twice, so rows 1 and 2 share a time and only row 1 may carry
		// that time's header.
		courses.addAll(coaches.get(1).getCourses());
		ListView lv = new ListView(m);
		// Two adapters are built over the same list. a binds its rows in order, while b binds row
		// 1 first. Both must give the same headers, so the header choice cannot depend on which
		// rows were bound earlier.
		SectionCourseAdapter a = new SectionCourseAdapter(courses, m), b = new SectionCourseAdapter(courses, m);
		assertEquals("2024-06-12 18:00", header(a.getView(0, null, lv)));
		assertEquals("2024-06-13 20:00", header(a.getView(1, null, lv)));
		// Row 2 repeats row 1's time, so its header is hidden and header() returns an empty
		// string.
		assertEquals("", header(a.getView(2, null, lv)));
		assertEquals("2024-06-13 20:00", header(a.getView(1, null, lv))); // scrolled back up
		assertEquals("2024-06-13 20:00", header(b.getView(1, null, lv))); // a restored position binds row 1 first
	}

	private static String header(View row) {
		TextView t = row.findViewById(R.id.tv_section);
		// A hidden header reads as an empty string, whatever text the view still holds.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	@Test
	public void swipeMenuDeletesACoachMessage() throws Exception {
		final MsgCenterActivity m = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		Wait.until("the messages", () -> m.messageData != null);
		// Child 1 is the first coach row, below the refresh header; its child 1 is the swipe menu.
		ViewGroup row = (ViewGroup) laidOut(m, R.id.list).getChildAt(1);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick(); // its menu's 删除
		// The local list shrinks at once, before the server answers.
		assertEquals(1, m.messageData.getMessageItems().size());
		// Polls the server's ordinaryArray until it holds one entry, which shows the delete was
		// actually sent.
		Wait.until("the deletion",
				() -> post("MSG_CENTER", "").optJSONObject("data").optJSONArray("ordinaryArray").length() == 1);
	}
}
