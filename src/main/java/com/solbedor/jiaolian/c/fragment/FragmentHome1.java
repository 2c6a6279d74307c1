/*
 * Builds the home screen: a course list whose header holds a banner pager, a grid of sports types
 * and a row of coaches. onCreate starts a version check. onCreateView inflates the root and header
 * views, wires the views and adapters in initViews, then loads banners, courses and coaches. Each
 * update method parses a response string into the list instance its adapter already holds and
 * notifies that adapter. A HomeHandler message is first posted 3000 ms after the view is created,
 * and onTouch removes pending messages while a finger is on the pager and posts a new one when it
 * lifts.
 */
package com.solbedor.jiaolian.c.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.c.activity.CourseAndCoachActivity;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.ui.activity.CourseListActivity;
import com.solbedor.jiaolian.ui.activity.ListenActivity;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.model.bean.VersionInfo;
import com.solbedor.jiaolian.app.util.DensityUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.app.util.AppVersion;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.ui.adapter.CourseAdapter;
import com.solbedor.jiaolian.ui.adapter.GridAdapter;
import com.solbedor.jiaolian.ui.adapter.HomePageAdapter;
import com.solbedor.jiaolian.c.ui.widget.circleimage.CircleImageView;
import com.solbedor.jiaolian.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentHome1 extends BaseFragment implements View.OnTouchListener,
		AdapterView.OnItemClickListener {

	private View moreView;
	/**
	 * Holds the header's pager; it is set to GONE in initViews.
	 */
	ViewPager bannerPager;
	private ListView courseListView;
	View emptyView;
	private LinearLayout coachContainer;
	private GridView gridView;

	private HomePageAdapter homePageAdapter;
	private CourseAdapter courseAdapter;
	private GridAdapter gridAdapter;
	/** The sports the grid offers: the codes CourseAndCoachActivity has titles for. */
	private List sportsTypes = new ArrayList(Arrays.asList(new SportsTypeFilterItem("1", "健身"),
			new SportsTypeFilterItem("2", "高尔夫"), new SportsTypeFilterItem("5", "网球"),
			new SportsTypeFilterItem("6", "游泳"), new SportsTypeFilterItem("7", "瑜伽")));
	private List courses = new ArrayList();
	/**
	 * Shared with HomePageAdapter, so it must be cleared and refilled in place, never reassigned.
	 */
	List banners = new ArrayList();

	private HttpUtils httpClient;
	private View headerView;
	/**
	 * Receives the delayed message 0 posted from onCreateView and onTouch; the handler itself is
	 * built with a reference to this fragment.
	 */
	Handler handler = new HomeHandler(this);

	final void showUpdateDialog(VersionInfo versionInfo) {
		// The dialog is built on the activity at the top of ActivityStack. Its only button is
		// wired to an UpdateClickListener that carries the version info.
		new AlertDialog.Builder(ActivityStack.getInstance().getTopActivity()) // 所需要的激活对象
				.setMessage(versionInfo.getDescription()).setTitle("版本升级")
				.setNegativeButton("立即升级", new UpdateClickListener(this, versionInfo)).show();
	}

	final void onEmptyResponse(String response) {

	}

	/**
	 * Parses into the same list instance the pager adapter holds, so the list must be emptied and
	 * filled in place and not replaced. The adapter is null until refreshAdapters has run. The
	 * first banners move a pager still at item 0 far from it, as refreshAdapters does.
	 */
	final void updateBanners(String response) {
		banners.clear();
		JsonParser.parseNoticeList(banners, response);
		if (homePageAdapter != null)
			homePageAdapter.notifyDataSetChanged();
		if (bannerPager.getCurrentItem() == 0)
			bannerPager.setCurrentItem(10000 * banners.size(), false);
	}

	final void saveHomeCache(String response) {
		// The cache key is the banner URL constant, so readBannerCache reads this same entry back.
		PrefsStore.getInstance().putString(getBannerCacheKey(), response);
	}

	/**
	 * Empties and fills the list instance owned by CourseAdapter in place, for the same reason as
	 * updateBanners.
	 */
	final void updateCourses(String response) {
		courses.clear();
		JsonParser.parseCourseList(courses, response);
		if (courseAdapter != null)
			courseAdapter.notifyDataSetChanged();
	}

	List coaches = new ArrayList();

	private void loadCoaches() {
		// Coaches have no cache and always come from the network.
		fetchCoaches();
	}

	/**
	 * Views are only added when at least one coach was parsed. Each call replaces the coaches and
	 * appends to coachContainer without removing existing children.
	 */
	final void updateCoaches(String response) {
		coaches.clear();
		JsonParser.parseCoachList(coaches, response);

		// With an empty result, views already in coachContainer are left as they are.
		if (coaches.size() > 0) {
			addCoachViews();
		}
	}

	private void fetchCoaches() {
		RequestParams params = new RequestParams();
		// The stored longitude is sent as x and the latitude as y. Both default to 0.0F, which
		// appends as "0.0" when nothing is stored.
		LogUtils.logInfo("x:" + PrefsStore.getInstance().getFloat("lng", 0.0F) + "y:" +
				PrefsStore.getInstance().getFloat("lat", 0.0F));
		params.addBodyParameter("x", new StringBuilder().append(PrefsStore.getInstance().getFloat("lng", 0.0F)).toString());
		params.addBodyParameter("y", new StringBuilder().append(PrefsStore.getInstance().getFloat("lat", 0.0F)).toString());
		// The three ex_ values default to empty strings when absent.
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		// A new local client is used here, not the httpClient field.
		HttpUtils httpClient = new HttpUtils();
		LogUtils.logInfo(ApiUrls.withQuery(ApiUrls.HOT_COACH_LIST_URL));
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.HOT_COACH_LIST_URL),
				params, new CoachesCallback(this));
	}

	private void openSportsType(String sportType) {
		Intent intent = new Intent(AppContext.getContext(), CourseAndCoachActivity.class);
		// The extra carries whatever string the caller passes; onItemClick passes the grid item's
		// name.
		intent.putExtra("sports_type", sportType);
		startActivity(intent);
	}

	private void loadCourses() {
		String cached = readCourseCache();
		// A non-empty cache is used on its own and skips the network fetch entirely, so a fresh
		// list is only requested while the cache is empty.
		if (TextUtils.isEmpty(cached)) {
			fetchCourses();
		} else {
			updateCourses(cached);
		}
	}

	private void loadBanners() {
		String caches = readBannerCache();
		// The cache is applied first, even if it is an empty string, so stored banners can show
		// before the network reply; fetchBanners then always requests fresh data.
		updateBanners(caches);
		fetchBanners();
	}

	private String readBannerCache() {
		return PrefsStore.getInstance().getString(getBannerCacheKey(), "");
	}

	private String getBannerCacheKey() {
		// Reusing the request URL as the preference key ties each cache entry to its endpoint.
		return ApiUrls.TOP_AD_LIST_URL;
	}

	private String getCourseCacheKey() {
		return ApiUrls.HOME_COURSE_LIST_URL;
	}

	private String readCourseCache() {
		return PrefsStore.getInstance().getString(getCourseCacheKey(), "");
	}

	private void fetchBanners() {
		HttpUtils httpTask = new HttpUtils();
		LogUtils.logInfo(ApiUrls.withQuery(ApiUrls.TOP_AD_LIST_URL));
		// The banner request sends no body parameters, unlike the course and coach requests.
		httpTask.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.TOP_AD_LIST_URL), null,
				new BannersCallback(this));
	}

	private void fetchCourses() {
		RequestParams params = new RequestParams();
		LogUtils.logInfo("x:" + PrefsStore.getInstance().getFloat("lng", 0.0F) + "y:" +
				PrefsStore.getInstance().getFloat("lat", 0.0F));
		params.addBodyParameter("x", new StringBuilder().append(PrefsStore.getInstance().getFloat("lng", 0.0F)).toString());
		params.addBodyParameter("y", new StringBuilder().append(PrefsStore.getInstance().getFloat("lat", 0.0F)).toString());
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		HttpUtils httpClient = new HttpUtils();
		LogUtils.logInfo(ApiUrls.withQuery(ApiUrls.HOME_COURSE_LIST_URL));
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.HOME_COURSE_LIST_URL), params,
				new CoursesCallback(this));
	}

	public void initViews() {
		// headerView must already be inflated, which is why onCreateView inflates it before
		// calling this method.
		bannerPager = (ViewPager) headerView
				.findViewById(R.id.vp);
		bannerPager.setVisibility(View.GONE);

		courseListView = (ListView) rootView.findViewById(R.id.lv);
		emptyView = rootView.findViewById(R.id.empty);
		moreView = headerView
				.findViewById(R.id.tv_more_course);
		gridView = (GridView) headerView.findViewById(R.id.grid_view);
		LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(90.0F) * 2);
		gridView.setLayoutParams(layoutLp);
		// A view placed in a ListView needs AbsListView.LayoutParams, so the header gets them
		// instead of LinearLayout ones.
		final AbsListView.LayoutParams headerLp = new AbsListView.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(headerLp);
		coachContainer = (LinearLayout) headerView.findViewById(R.id.ll_container_for_coach);
		// The header is added before refreshAdapters sets the list adapter. Because of that
		// header, item positions in onItemClick are shifted by one.
		courseListView.addHeaderView(headerView);
		bannerPager.setOnTouchListener(this);
		refreshAdapters();
		setListeners();
	}

	private void addCoachViews() {
		// 添加教练
		BitmapUtils bitmapUtils = new BitmapUtils(AppContext.getContext());
		// The same placeholder image is shown while an avatar loads and when it fails to load.
		bitmapUtils.configDefaultLoadingImage(R.drawable.header_sports);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.header_sports);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving avatar memory at the
		// cost of alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configThreadPoolSize(3);
		bitmapUtils.configThreadPoolSize(3);
		for (int x = 0; x < coaches.size(); x++) {
			View coachView = View.inflate(AppContext.getContext(), R.layout.item_coach, null);
			CircleImageView avatarImage = (CircleImageView) coachView
					.findViewById(R.id.ci_header);
			TextView coachName = (TextView) coachView
					.findViewById(R.id.tv_coach_name);
			bitmapUtils.display(avatarImage, ((CoachInfo) coaches.get(x))
					.getAvatar());
			coachName.setText(((CoachInfo) coaches.get(x)).getNickname());
			LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(110.0F));
			// With weight 1 on every item, the items share the container's space evenly along its
			// orientation.
			itemLp.weight = 1.0F;
			coachView.setLayoutParams(itemLp);
			coachContainer.addView(coachView);
			// The listener receives the index into coaches, so the order of the views matches the
			// order of the list.
			coachView.setOnClickListener(new CoachClickListener(this, x));
		}
	}

	/**
	 * Adapters are created for each new view (the fragment outlives its views, e.g. on the back
	 * stack) and notified on later calls.
	 */
	private void refreshAdapters() {
		if (gridView.getAdapter() == null) {
			gridAdapter = new GridAdapter(sportsTypes, getActivity());
			gridView.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		if (courseListView.getAdapter() == null) {
			courseAdapter = new CourseAdapter(courses, getActivity());
			courseListView.setAdapter(courseAdapter);
		} else {
			courseAdapter.notifyDataSetChanged();
		}
		if (bannerPager.getAdapter() == null) {
			homePageAdapter = new HomePageAdapter(banners, getActivity());
			bannerPager.setAdapter(homePageAdapter);
			// Starts far from item 0 so the pager can be swiped backward, e.g. 3 banners start at
			// 30000, a multiple of the count. On a first view banners is still empty here, because
			// loadBanners runs after initViews, so updateBanners moves the start later.
			bannerPager.setCurrentItem(10000 * banners.size(), false);
		} else {
			homePageAdapter.notifyDataSetChanged();
		}
	}

	private void setListeners() {
		// More-course clicks go to onClick; course-list and grid item clicks go to onItemClick.
		moreView.setOnClickListener(this);
		courseListView.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void setupTitleBar() {
		// titleView and rightIcon belong to BaseFragment and are available once super.initViews
		// has run.
		titleView.setText("叫 练");
		rightIcon.setVisibility(View.VISIBLE);
		// Clicks on the right icon are routed to this fragment's onClick.
		rightIcon.setOnClickListener(this);
		rightIcon.setImageResource(R.drawable.ic_sports_help);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fetchVersion();
	}

	private void fetchVersion() {
		// The field client is created on first use and kept for later version checks.
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		// The current version name is appended as a query, for example "…/?version=1.2".
		String url = ApiUrls.withQuery(ApiUrls.CHECK_UPDATE_URL) +
				"/?version=" + AppVersion.getVersionName();
		httpClient.send(HttpMethod.GET, url, new VersionCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		// The header is inflated against container with attachToRoot false, so it is not added
		// there; initViews adds it to the list instead.
		headerView = inflater.inflate(R.layout.header_home, container, false);
		// BaseFragment's views must be set up first, since setupTitleBar-style code uses its title
		// widgets.
		super.initViews();
		initViews();
		loadBanners();
		loadCourses();
		loadCoaches();

		// This first message starts the handler's cycle after a 3000 ms delay.
		handler.sendEmptyMessageDelayed(0, 3000);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_more_course:
				// The application context is used to build the intent, while startActivity runs
				// through the fragment.
				Intent intent = new Intent(AppContext.getContext(), CourseListActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_listen_lesson: // 体验课相关
				startActivity(new Intent(AppContext.getContext(), ListenActivity.class));

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
	                        long id) {

		switch (parent.getId()) {
			case R.id.grid_view:
				// The grid's items are the SportsTypeFilterItem entries from sportsTypes, in the
				// same order.
				SportsTypeFilterItem sportsType = (SportsTypeFilterItem) parent.getItemAtPosition(position);
				openSportsType(String.valueOf(sportsType.getName()));
				break;
			case R.id.lv:
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// The selected course is not put in the intent but stored in AppContext's cache
				// under "course", for the opened activity to read.
				intent.putExtra("channel", 0);
				intent.setClass(getActivity(), CourseInfoActivity.class);
				// Position 0 is the header view, which opens nothing, so course indexes are shifted
				// by one.
				if (position < 1)
					break;
				// For example, position 3 opens courses.get(2).
				AppContext.putCacheValue("course", courses.get(position - 1));
				startActivity(intent);
				break;

		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//当手指按下的时候
				handler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_MOVE:
				//当手指移动的时候
				break;
			case MotionEvent.ACTION_UP:
				//当手指离开的时候 restart timer
				handler.sendEmptyMessageDelayed(0, 3000);
				break;
			case MotionEvent.ACTION_CANCEL:
				//当事件被上级父空间拦截时
				handler.sendEmptyMessageDelayed(0, 3000);
				break;
		}
		// Returning false leaves the event unconsumed, so the ViewPager still performs its own
		// swiping.
		return false;
	}

}
