/*
 * Robolectric tests for the filter screen. The open helper waits until the sports list and the
 * label grid each hold five entries. A pick starts the course list with a filter key and value,
 * and then the screen finishes. The tests cover picking a sport, an area or district, and a label.
 * One test feeds the started intent into CourseListActivity to show that the search uses it.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest extends AppTest {

	private static FilterActivity open() {
		FilterActivity a = Robolectric.buildActivity(FilterActivity.class).setup().get();
		AdapterView<?> list = a.findViewById(R.id.lv_midle);
		AdapterView<?> labels = a.findViewById(R.id.gv_target);
		// Both lists fill from separate requests, so the wait checks the two counts together.
		Wait.until("the sports and labels", () -> list.getCount() == 5 && labels.getCount() == 5);
		return a;
	}

	@Test
	public void sportPick_opensTheCourseList_whichSearchesByIt() {
		FilterActivity a = open();
		((AdapterView<?>) a.findViewById(R.id.lv_midle)).performItemClick(null, 1, 1);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals("sports_type", pick.getStringExtra("filter_condition_key"));
		assertTrue(a.isFinishing());
		// Builds the course list from the very intent the filter started, so the search it runs is
		// the one the pick produced.
		CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, pick).setup().get();
		Wait.until("the golf course", () -> list.listView.getVisibility() == View.VISIBLE);
		assertEquals(2 + 1, list.listView.getAdapter().getCount());
		assertEquals("高尔夫体验课", ((com.solbedor.jiaolian.model.bean.CoachDetail) list.listView.getAdapter().getItem(1)).getCourseTitle());
	}

	@Test
	public void areaTab_showsTheAreas_andADistrictIsPicked() {
		FilterActivity a = open();
		View all = a.findViewById(R.id.tv_all), area = a.findViewById(R.id.right_tab_area);
		// The clicks are made again on each check of the condition, so the area tab is picked anew
		// until its middle list holds three areas.
		Wait.until("the areas", () -> {
			all.performClick();
			area.performClick();
			return ((AdapterView<?>) a.findViewById(R.id.lv_midle)).getCount() == 3;
		});
		// The selected area tab turns highlight_red, and the "all" tab goes back to tab_normal_bg.
		int red = a.getResources().getColor(R.color.highlight_red);
		assertEquals(red, ((ColorDrawable) area.getBackground()).getColor());
		assertEquals(a.getResources().getColor(R.color.tab_normal_bg), ((ColorDrawable) all.getBackground()).getColor());
		((AdapterView<?>) a.findViewById(R.id.lv_midle)).performItemClick(null, 1, 1);
		AdapterView<?> districts = a.findViewById(R.id.lv_right);
		assertEquals(View.VISIBLE, districts.getVisibility());
		districts.performItemClick(null, 1, 1);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals("district", pick.getStringExtra("filter_condition_key"));
		assertEquals("11", pick.getStringExtra("filter_condition_vaule"));
		FilterActivity b = open();
		b.findViewById(R.id.right_tab_area).performClick();
		((AdapterView<?>) b.findViewById(R.id.lv_midle)).performItemClick(null, 0, 0);
		assertEquals("area", shadowOf(b).getNextStartedActivity().getStringExtra("filter_condition_key"));
	}

	@Test
	public void labelPick_searchesCoursesByTheLabel() {
		FilterActivity a = open();
		((AdapterView<?>) a.findViewById(R.id.gv_target)).performItemClick(null, 1, 1);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals("moving_target", pick.getStringExtra("filter_condition_key"));
		assertEquals("2", pick.getStringExtra("filter_condition_vaule"));
	}
}
