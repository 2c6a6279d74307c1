/*
 * Shows two paged pull-to-refresh lists, courses and coaches, narrowed by the sports_type extra,
 * with two tabs that swap which list is visible. The field currentTab (0 for courses, 1 for
 * coaches) picks the list, page counter and request that every shared method acts on, so it must
 * be set before a load starts. A load first parses a response stored in PrefsStore under a key
 * built from the URL, page, page size and sports type, and posts to the server only when none is
 * stored. The number of rows each reply adds decides whether load-more stays on.
 */
package com.solbedor.jiaolian.c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CoachAdapter;
import com.solbedor.jiaolian.ui.adapter.CourseAdapter;
import com.solbedor.jiaolian.c.ui.widget.TabView;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.ui.activity.CoachActivity;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;

public class CourseAndCoachActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	/**
	 * Despite the names, onCreate binds this field to R.id.course_tab_coach, and clicking it shows
	 * the course list; coachTab holds R.id.course_tab_course, which shows the coach list.
	 */
	TabView courseTab;
	private TabView coachTab;
	private XListView courseListView;
	private XListView coachListView;
	private List courses = new ArrayList();
	private List coaches = new ArrayList();
	private CourseAdapter courseAdapter;
	private CoachAdapter coachAdapter;
	/**
	 * Pages start at 1, and onLoadMore advances them before loading, so the cache key and the
	 * request name the page being fetched.
	 */
	private int coursePage = 1;
	private int coachPage = 1;
	private int pageSize = 5;
	/**
	 * Row counts after the previous reply; handleResponse compares the list size with them to find
	 * how many rows a page added.
	 */
	private int loadedCourseCount = 0;
	/**
	 * Set when a load-more starts; while it is set, a further load-more only stops the indicators.
	 * A tab switch clears it.
	 */
	boolean loadingMore;
	private int loadedCoachCount = 0;
	private boolean courseHasMore = true;
	private boolean coachHasMore = true;
	private HttpUtils httpClient;
	private String sportsType;
	/**
	 * 0 for the course list, 1 for the coach list; starts at 1 to match setupTabs, which shows the
	 * coach list first.
	 */
	private int currentTab = 1;

	final void onRequestFailed(String response) {
	}

	/**
	 * Appends the parsed rows for the visible tab and decides paging: fewer new rows than pageSize
	 * means the last page arrived. Example: with pageSize 5, loadedCourseCount 10 and 13 rows
	 * after parsing, 3 < 5, so courseHasMore turns false and load-more is disabled. No paging
	 * check runs until the adapter exists.
	 */
	final void handleResponse(String response) {
		if (this.currentTab == 0) {
			JsonParser.parseCourseList(this.courses, response);
			if (this.courseAdapter != null) {
				this.courseAdapter.notifyDataSetChanged();
				if (this.courses.size() - this.loadedCourseCount < this.pageSize) {
					this.courseHasMore = false;
					this.courseListView.setPullLoadEnable(false);
				}
				this.loadedCourseCount = this.courses.size();
			}
		} else {
			JsonParser.parseCoachList(this.coaches, response);
			if (this.coachAdapter != null) {
				this.coachAdapter.notifyDataSetChanged();
				if (this.coaches.size() - this.loadedCoachCount < this.pageSize) {
					this.coachHasMore = false;
					this.coachListView.setPullLoadEnable(false);
				}
				this.loadedCoachCount = this.coaches.size();
			}
		}
	}

	/**
	 * Codes 1, 2, 5, 6 and 7 each set a title, while 3, 4, any other number and an empty or
	 * missing extra leave the title as it was. A non-numeric value makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void applySportsTypeTitle() {
		this.sportsType = getIntent().getStringExtra("sports_type");
		if (!TextUtils.isEmpty(this.sportsType)) {
			switch (Integer.valueOf(this.sportsType).intValue()) {
			case 1:
				this.titleText.setText("健身");
				break;
			case 2:
				this.titleText.setText("高尔夫");
				break;
			case 5:
				this.titleText.setText("网球");
				break;
			case 6:
				this.titleText.setText("游泳");
				break;
			case 7:
				this.titleText.setText("瑜伽");
				break;
			case 3:
			case 4:
			}
		}
	}

	private void setupListViews() {
		this.coachListView.setPullRefreshEnable(true);
		this.coachListView.setPullLoadEnable(true);
		this.coachListView.setAutoLoadEnable(true);
		this.coachListView.setXListViewListener(this);
		this.coachListView.setRefreshTime(formatRefreshTime());
		this.coachListView.setOnItemClickListener(this);
		this.coachListView.setDividerHeight(0);

		this.courseListView.setPullRefreshEnable(true);
		this.courseListView.setPullLoadEnable(true);
		this.courseListView.setAutoLoadEnable(true);
		this.courseListView.setXListViewListener(this);
		this.courseListView.setRefreshTime(formatRefreshTime());
		this.courseListView.setOnItemClickListener(this);
		this.courseListView.setDividerHeight(0);

		this.coachListView.setOnItemClickListener(this);
		this.courseListView.setOnItemClickListener(this);
	}

	private String formatRefreshTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	/**
	 * Entry point for first loads and load-more: a stored non-empty response for the current key
	 * is parsed at once, otherwise a request goes out and its reply arrives through
	 * ListRequestCallback.
	 */
	final void loadCachedOrFetch() {
		String cached = readCachedResponse();
		if (TextUtils.isEmpty(cached)) {
			fetchData();
		} else {
			handleResponse(cached);
		}
	}

	/**
	 * The tab's list URL is followed by page, page size and sports type with no separator; page 2,
	 * size 5 and sports type "1" append "251".
	 */
	private String buildCacheKey() {
		if (this.currentTab == 0) {
			return new StringBuilder(String.valueOf(ApiUrls.COURSE_LIST_URL))
					.append(this.coursePage).append(this.pageSize)
					.append(this.sportsType).toString();
		}
		return new StringBuilder(String.valueOf(ApiUrls.COACH_LIST_URL)).append(
				this.coachPage).append(this.pageSize).append(this.sportsType)
				.toString();
	}

	/**
	 * The course list sends order_by 0 and sports_type, the coach list sends order_by 3 and the
	 * same code as cat_id. Longitude and latitude come from PrefsStore as x and y, 0.0 when unset,
	 * and one HttpUtils is created on first use and reused.
	 */
	private void fetchData() {
		RequestParams params = new RequestParams();
		if (this.currentTab == 0) {
			params.addBodyParameter("page", new StringBuilder(
					String.valueOf(this.coursePage)).toString());
			params.addBodyParameter("size", new StringBuilder(
					String.valueOf(this.pageSize)).toString());
			params.addBodyParameter("order_by", "0");
			params.addBodyParameter("sports_type", this.sportsType);
			params.addBodyParameter("x",
					new StringBuilder(String.valueOf(PrefsStore.getInstance()
							.getFloat("lng", 0.0f))).toString());
			params.addBodyParameter("y",
					new StringBuilder(String.valueOf(PrefsStore.getInstance()
							.getFloat("lat", 0.0f))).toString());
			if (this.httpClient == null) {
				this.httpClient = new HttpUtils();
			}
			LogUtils.logError(ApiUrls.withQuery(ApiUrls.COURSE_LIST_URL));
			this.httpClient.send(
					HttpMethod.POST,
					ApiUrls.withQuery(ApiUrls.COURSE_LIST_URL),
					params, new ListRequestCallback(this));
			return;
		}
		params.addBodyParameter("order_by", "3");
		params.addBodyParameter("page",
				new StringBuilder(String.valueOf(this.coachPage)).toString());
		params.addBodyParameter("size",
				new StringBuilder(String.valueOf(this.pageSize)).toString());
		params.addBodyParameter("cat_id", this.sportsType);
		params
				.addBodyParameter("x", new StringBuilder(String.valueOf(PrefsStore
						.getInstance().getFloat("lng", 0.0f))).toString());
		params
				.addBodyParameter("y", new StringBuilder(String.valueOf(PrefsStore
						.getInstance().getFloat("lat", 0.0f))).toString());
		if (this.httpClient == null) {
			this.httpClient = new HttpUtils();
		}
		LogUtils.logError(ApiUrls.withQuery(ApiUrls.COACH_LIST_URL));
		this.httpClient.send(HttpMethod.POST,
				ApiUrls.withQuery(ApiUrls.COACH_LIST_URL),
				params, new ListRequestCallback(this));
	}

	private String readCachedResponse() {
		return PrefsStore.getInstance().getString(buildCacheKey(), "");
	}

	/**
	 * The first call creates each adapter from the courses or coaches list and attaches it; later
	 * calls only notify.
	 */
	private void updateAdapters() {
		if (this.courseAdapter == null) {
			this.courseAdapter = new CourseAdapter(this.courses, this);
			this.courseListView.setAdapter(this.courseAdapter);
		} else {
			this.courseAdapter.notifyDataSetChanged();
		}
		if (this.coachAdapter == null) {
			this.coachAdapter = new CoachAdapter(this.coaches, this);
			this.coachListView.setAdapter(this.coachAdapter);
			return;
		}
		this.coachAdapter.notifyDataSetChanged();
	}

	private void setupTabs() {
		this.courseTab.setChecked(false);
		this.courseTab.setText("看课程");
		this.coachTab.setChecked(true);
		this.coachTab.setText("看教练");
		this.courseTab.setOnClickListener(this);
		this.coachTab.setOnClickListener(this);
		this.courseListView.setVisibility(View.GONE);
		this.coachListView.setVisibility(View.VISIBLE);
	}

	final void finishLoading() {
		if (this.currentTab == 0) {
			this.courseListView.stopRefresh();
			this.courseListView.stopLoadMore();
			this.courseListView.setRefreshTime(formatRefreshTime());
			return;
		}
		this.coachListView.stopRefresh();
		this.coachListView.stopLoadMore();
		this.coachListView.setRefreshTime(formatRefreshTime());
	}

	@Override
	protected void initContent() {
		this.titleText.setText("羽毛球");
		this.headerBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns course paging to page 1 with an empty list and load-more enabled; the adapter is not
	 * notified here.
	 */
	public void resetCourses() {
		this.courseListView.setPullLoadEnable(true);
		this.courses.clear();
		this.courseHasMore = true;
		this.coursePage = 1;
		this.loadedCourseCount = 0;
	}

	public void resetCoaches() {
		this.coachListView.setPullLoadEnable(true);
		this.coaches.clear();
		this.coachHasMore = true;
		this.coachPage = 1;
		this.loadedCoachCount = 0;
	}

	@Override
	public void onClick(View view) {
		// A tab loads only when its list is empty, so switching back keeps the pages already
		// loaded.
		switch (view.getId()) {
		case R.id.course_tab_course:
			this.courseTab.setChecked(false);
			this.coachTab.setChecked(true);
			this.courseListView.setVisibility(View.GONE);
			this.coachListView.setVisibility(View.VISIBLE);
			this.currentTab = 1;
			// Cleared so that a load-more left marked on the other list does not swallow paging on
			// this one.
			this.loadingMore = false;
			if (this.coaches.size() < 1)
				loadCachedOrFetch();
			break;
		case R.id.course_tab_coach:
			this.courseTab.setChecked(true);
			this.coachTab.setChecked(false);
			this.coachListView.setVisibility(View.GONE);
			this.courseListView.setVisibility(View.VISIBLE);
			this.currentTab = 0;
			this.loadingMore = false;
			if (this.courses.size() < 1)
				loadCachedOrFetch();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_and_coach);
		initHeader();
		this.coachListView = ((XListView) findViewById(R.id.xlistviewCoach));
		this.courseListView = ((XListView) findViewById(R.id.xlistview));
		this.coachTab = ((TabView) findViewById(R.id.course_tab_course));
		this.courseTab = ((TabView) findViewById(R.id.course_tab_coach));
		setupListViews();
		setupTabs();
		applySportsTypeTitle();
		updateAdapters();
		new Handler().postDelayed(new DelayedInitTask(this), 100L);
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Both branches use id as the list index; a course is handed over through AppContext's
		// cache under "course", and a coach goes as the "coach" extra, skipped when position is
		// -1.
		if (this.currentTab == 0) {
			AppContext.putCacheValue("course", this.courses.get(((int) id)));
			Intent courseIntent = new Intent(AppContext.getContext(),
					CourseInfoActivity.class);
			courseIntent.putExtra("channel", 0);
			startActivity(courseIntent);
		} else if (this.currentTab == 1 && position != -1) {
			int i = (int) id;
			CoachInfo coachInfo = (CoachInfo) this.coaches.get(i);
			Intent coachIntent = new Intent(Intent.ACTION_MAIN);
			coachIntent.setClass(AppContext.getContext(), CoachActivity.class);
			coachIntent.putExtra("coach", coachInfo);
			coachIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(coachIntent);
		}
	}

	@Override
	public void onLoadMore() {
		if (this.loadingMore) {
			finishLoading();
		} else {
			this.loadingMore = true;
			if (this.currentTab == 0) {
				if (this.courseHasMore) {
					// The page advances before the load, so the key and the request name the next
					// page.
					this.coursePage += 1;
					loadCachedOrFetch();
				} else {
					this.courseListView.stopLoadMore();
					this.courseListView.setPullLoadEnable(false);
				}
			} else {
				if (!this.coachHasMore) {
					this.coachListView.setPullLoadEnable(false);
					this.coachListView.stopLoadMore();
					return;
				}
				this.coachPage += 1;
				loadCachedOrFetch();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (this.currentTab == 0) {
			resetCourses();
		} else {
			resetCoaches();
		}
		fetchData();
	}
}
