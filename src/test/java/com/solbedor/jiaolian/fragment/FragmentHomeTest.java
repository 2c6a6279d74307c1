/*
 * Exercises the main home fragment inside MainActivity: its course feed, filter tab popups, date
 * options, banners, version dialog, empty-state retry and paging. start builds the activity, takes
 * its current fragment and waits until the loading view is gone. waitFor polls until the
 * fragment's courses hold exactly the given titles in order and loading has finished. pick opens a
 * tab's popup and clicks a row in one of its two columns once that column's adapter has enough
 * rows.
 */
package com.solbedor.jiaolian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.http.ResponseInfo;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.testing.Wait;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.ui.activity.SearchActivity;
import com.solbedor.jiaolian.testing.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest extends AppTest {

	private MainActivity main;
	private FragmentHome home;

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = (FragmentHome) main.getCurrentFragment();
		// The loading view going away marks the end of the first load.
		Wait.until("the feed", () -> home.loadingView.getVisibility() == View.GONE);
	}

	private void waitFor(String... titles) {
		Wait.until(String.join(",", titles), () -> {
			List<String> l = new ArrayList<>();
			for (Object c : home.courses) {
				l.add(((CoachDetail) c).getCourseTitle());
			}
			// Requiring loading to be over as well keeps later asserts from seeing a feed still
			// being replaced.
			return l.equals(Arrays.asList(titles)) && home.loadingView.getVisibility() == View.GONE;
		});
	}

	/** Opens a filter tab's popup and picks the row at position of its first or second column. */
	private PopupWindow pick(int tab, int list, int position) {
		main.findViewById(tab).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rows = (ListView) popup.getContentView().findViewById(list);
		// The options load asynchronously, so the column must hold the position before it can be
		// clicked.
		Wait.until("the options", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
		rows.performItemClick(null, position, position);
		return popup;
	}

	private String tabTitle(int tab) {
		// Child 0 of a tab holds its label text.
		return ((TextView) ((ViewGroup) main.findViewById(tab)).getChildAt(0)).getText().toString();
	}

	@Test
	public void feedFillsFromTheServer() {
		start();
		waitFor("燃脂搏击操", "私教增肌课", "晨间流瑜伽", "少儿游泳", "网球入门", "高尔夫体验课");
		assertEquals(View.VISIBLE, home.listView.getVisibility());
		assertEquals(View.GONE, home.emptyView.getVisibility());
	}

	@Test
	public void filterTabsReloadTheFeed() {
		start();
		PopupWindow popup = pick(R.id.category_tab, R.id.lv_category, 4); // 全部类别 健身 高尔夫 网球 游泳
		// A category pick closes its popup at once.
		assertFalse(popup.isShowing());
		waitFor("少儿游泳");
		assertEquals("游泳", tabTitle(R.id.category_tab));
		popup = pick(R.id.business_tab, R.id.lv_category, 1); // 附近 朝阳 海淀
		// A pick in the first business column keeps the popup open for the second column.
		assertTrue(popup.isShowing());
		assertEquals("朝阳", tabTitle(R.id.business_tab));
		// Choosing a business area puts the category tab back to its default label.
		assertEquals("类别", tabTitle(R.id.category_tab));
		pick(R.id.business_tab, R.id.lv_sub, 2); // 全部 国贸 三里屯
		// The sub-area pick closes the choice and narrows the feed to one course.
		waitFor("晨间流瑜伽");
		assertEquals("三里屯", tabTitle(R.id.business_tab));
		pick(R.id.home_tab_date, R.id.lv_category, 2); // 全部日期, then the days to come
		waitFor("燃脂搏击操");
	}

	@Test
	public void dateTabTappedBeforeItsOptionsLoadedListsThemWhenTappedAgain() throws Exception {
		start();
		java.lang.reflect.Field f = FragmentHome.class.getDeclaredField("dates");
		f.setAccessible(true);
		// get(null) works because dates is static, shared by every FragmentHome.
		List<?> dates = (List<?>) f.get(null);
		dates.clear(); // not loaded yet, as on the app's first start
		// Tapping with no dates loaded starts loading them.
		main.findViewById(R.id.home_tab_date).performClick();
		Wait.until("the dates", () -> dates.size() > 0);
		// The popup from the first tap is dismissed; the second tap then lists the loaded dates.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		pick(R.id.home_tab_date, R.id.lv_category, 2);
		waitFor("燃脂搏击操");
	}

	@Test
	public void bannerSwipedWhileAPullHasClearedThemKeepsTheFeed() {
		start();
		Wait.until("the banners", () -> home.bannerPager.getChildCount() > 0);
		// The pull clears the banners while its reply is pending.
		pull(home.listView);
		home.bannerPager.setCurrentItem(home.bannerPager.getCurrentItem() + 1);
		home.bannerPager.getChildAt(0).performClick(); // an old page tapped before the reply opens nothing
		// The feed comes back whole after the early banner tap.
		waitFor("燃脂搏击操", "私教增肌课", "晨间流瑜伽", "少儿游泳", "网球入门", "高尔夫体验课");
	}

	@Test
	public void bannerCourseAndSearchOpenTheirScreens() {
		start();
		Wait.until("the banners", () -> home.bannerPager.getChildCount() > 0);
		// The first banner opens ADWebActivity with the banner's title and link as extras.
		home.bannerPager.getChildAt(0).performClick();
		Intent banner = shadowOf(main).getNextStartedActivity();
		assertEquals(ADWebActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("燃脂搏击操开课啦", banner.getStringExtra("title"));
		assertEquals("http://appbuy.coachapp.example/?courseId=1", banner.getStringExtra("url"));
		// Position 3 opens the feed's second course, so the list places two rows ahead of the
		// courses.
		home.listView.performItemClick(null, 3, home.listView.getItemIdAtPosition(3));
		Intent course = shadowOf(main).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("私教增肌课", ((CoachDetail) AppContext.getCacheValue("course")).getCourseTitle());
		home.rightIcon.performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The home screen's search opens with searchType 0.
		assertEquals(0, search.getIntExtra("searchType", -1));
	}

	@Test
	public void newerVersionOnTheServerAsksToUpdate() {
		start();
		// The version check reply arrives after the feed, so the dialog is awaited.
		Wait.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.1请升级",
				((TextView) dialog.findViewById(R.id.frag_home_version_message)).getText().toString());
		// The next button both closes the dialog and starts the download.
		dialog.findViewById(R.id.bottom_nextBtn).performClick();
		assertFalse(dialog.isShowing());
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://download.coachapp.example/coachapp-1.1.apk", download.getDataString());
		// A newer-version status without its data prompts for nothing.
		new FragmentHomeVersionCallback(home).onSuccess(new ResponseInfo<String>(200, "{'status':1,'msg':'发现新版本'}"));
		// The latest dialog is still the first one, so the second reply showed none.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void retryPullToRefreshAndLoadMore() throws Exception {
		PrefsStore.getInstance().putString("city", "广州"); // no course there
		start();
		// With no course in that city the empty view shows.
		assertEquals(View.VISIBLE, home.emptyView.getVisibility());
		PrefsStore.getInstance().putString("city", "北京");
		// Retry reloads with the city now set back.
		main.findViewById(R.id.page_nodata_tv_retry).performClick();
		waitFor("燃脂搏击操", "私教增肌课", "晨间流瑜伽", "少儿游泳", "网球入门", "高尔夫体验课");
		// Pages of 4 make the seed's 6 courses two pages.
		java.lang.reflect.Field size = FragmentHome.class.getDeclaredField("pageSize");
		size.setAccessible(true);
		// The size is changed after the first load, so only the pull below uses pages of four.
		size.setInt(home, 4);
		pull(home.listView);
		waitFor("燃脂搏击操", "私教增肌课", "晨间流瑜伽", "少儿游泳");
		// loadMore returns the footer's view, whose visibility is checked once page 2 arrives.
		View more = loadMore(home.listView);
		waitFor("燃脂搏击操", "私教增肌课", "晨间流瑜伽", "少儿游泳", "网球入门", "高尔夫体验课");
		// Page 2 brings two courses, fewer than four, so the footer is hidden.
		assertEquals(View.GONE, more.getVisibility());
	}
}
