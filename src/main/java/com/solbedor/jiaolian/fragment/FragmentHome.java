/*
 * Shows the home screen: a banner carousel as the header of a paged course list, plus three filter
 * tabs (category, date, business circle) that open a popup of options. Network requests go through
 * one lazily created HttpUtils, each with its own callback object, and the package-private methods
 * loadBanners, loadFilterData, showCourseList and showUpdateDialog take reply data. The tab codes
 * 1, 3 and 4 are kept in currentTab and decide the filter list shown, the title text and the
 * order_id sent with course requests. Banners rotate through a Handler message posted every 3000
 * ms while isAutoScrolling is set.
 */
package com.solbedor.jiaolian.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DensityUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.AreaFilterItem;
import com.solbedor.jiaolian.model.bean.FilterItem;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.model.bean.VersionInfo;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.ui.activity.SearchActivity;
import com.solbedor.jiaolian.ui.adapter.BaseListAdapter;
import com.solbedor.jiaolian.ui.adapter.CategoryAdapter;
import com.solbedor.jiaolian.ui.adapter.CourseAdapter;
import com.solbedor.jiaolian.ui.adapter.HomePageAdapter;
import com.solbedor.jiaolian.c.ui.widget.RollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;
import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

public class FragmentHome extends BaseFragment implements AdapterView.OnItemClickListener,
		IXListViewListener, OnPageChangeListener {
	/**
	 * These option lists are static, so every instance shares them and they outlive a recreated
	 * view; loadFilterData fills them and onClick copies one into categoryItems.
	 */
	private static final List categories = new ArrayList();
	private static final List businessCircles = new ArrayList();
	private static final List dates = new ArrayList();
	private LinearLayout dateTab;
	private LinearLayout categoryTab;
	private LinearLayout businessTab;
	View maskView;
	private FrameLayout headerContainer;
	private LinearLayout indicatorLayout;
	private PopupWindow filterPopup;
	private ListView categoryListView;
	private View popupView;
	private ListView subListView;
	private CategoryAdapter categoryAdapter;
	private CategoryAdapter subAdapter;
	protected BaseListAdapter listAdapter;
	protected XListView listView;
	/**
	 * The row picked in the popup's left list for the current tab; selectedSubItem is the row
	 * picked in the right list, which only tab 4 shows.
	 */
	public FilterItem selectedCategory;
	public FilterItem selectedSubItem;
	/**
	 * 0 until a tab is clicked, then 1 for category, 3 for date or 4 for business circle.
	 */
	public int currentTab;
	/**
	 * Course count after the previous page was parsed; showCourseList subtracts it to learn how
	 * many rows the latest page added.
	 */
	private int lastCount;
	View loadingView;
	View emptyView;
	boolean isLoadingMore;
	private HttpUtils httpClient;
	ViewPager bannerPager;
	private HomePageAdapter bannerAdapter;
	/**
	 * Guards startAutoScroll so that only one delayed message is queued at a time.
	 */
	private boolean isAutoScrolling;

	/**
	 * 数据集
	 */
	protected List courses = new ArrayList();
	private List banners = new ArrayList();

	/**
	 * 页码
	 */
	int page = 1;

	/**
	 * 每页条目数量
	 */
	private int pageSize = 8;

	/**
	 * 数据指示，用于判断是否需要继续启动加载更多
	 */
	private boolean hasMore = true;

	/**
	 * Index of the highlighted dot; loadBanners resets it to 0 to match buildBannerDots, which
	 * highlights dot 0.
	 */
	private int currentBanner = 0;

	@Override
	protected void setupTitleBar() {
		this.titleView.setText("发现");
		this.rightIcon.setVisibility(View.VISIBLE);
		this.rightIcon.setOnClickListener(this);
		this.rightIcon.setImageResource(R.drawable.icon_search);
	}

	@Override
	public void trackResume() {
		// Auto-scroll follows the tracked resume and pause, so banners do not turn while the page
		// is hidden.
		super.trackResume();
		startAutoScroll();
	}

	@Override
	public void trackPause() {
		super.trackPause();
		stopAutoScroll();
	}

	public void showLocating() {
		// The locating text appears only while no city is stored.
		if (TextUtils.isEmpty(PrefsStore.getInstance().getString("city", ""))) {
			loadingView.setVisibility(View.VISIBLE);
			((TextView) loadingView.findViewById(R.id.loading_tv_txt))
					.setText("正在定位...");
		}

	}

	public void showLoading() {
		loadingView.setVisibility(View.GONE);
		((TextView) loadingView.findViewById(R.id.loading_tv_txt))
				.setText("正在加载...");
		onRefresh();
	}

	@Override
	public void onStart() {
		startAutoScroll();
		// 检测定位情况
		String city = PrefsStore.getInstance().getString(
                "city", "");

		// The business tab is hidden only when a city other than 北京 is stored; with no stored city
		// it stays visible.
		if (!TextUtils.isEmpty(city)) {
			if ("北京".equals(city)) {
				businessTab.setVisibility(View.VISIBLE);
			} else {
				businessTab.setVisibility(View.GONE);
			}
		} else {
			businessTab.setVisibility(View.VISIBLE);
		}
		super.onStart();
	}

	private List categoryItems = new ArrayList();
	public List subItems = new ArrayList();

	/**
	 * Receives the message 0 that startAutoScroll posts; the paging itself is done in
	 * FragmentHomeBannerHandler.
	 */
	Handler bannerHandler = new FragmentHomeBannerHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per fragment creation, before any view exists.
		checkForUpdate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews and setupViews must run first, because showLocating and loadCourseData use
		// loadingView, listView and emptyView, which they set up.
		rootView = inflater.inflate(R.layout.frag_home, container, false);
		initViews();
		setupViews();
		showLocating();
		loadCourseData();
		requestBanners();
		loadFilterOptions();
		return rootView;
	}

	private void refreshCategoryAdapter() {
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryAdapter(categoryItems, getActivity(),
					this);
			categoryListView.setAdapter(categoryAdapter);
		} else {
			categoryAdapter.notifyDataSetChanged();
		}
	}

	private void refreshSubAdapter() {
		if (subAdapter == null) {
			subAdapter = new CategoryAdapter(subItems, getActivity(), this);
			subListView.setAdapter(subAdapter);
		} else {
			subAdapter.notifyDataSetChanged();
		}
	}

	private void checkForUpdate() {
		if (httpClient == null)
			httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		// Sends type 2 as a POST body field; the reply goes to FragmentHomeVersionCallback.
		params.addBodyParameter("type", "2");
		// 发送请求
		httpClient.send(HttpMethod.POST,
                ApiUrls.withQuery(ApiUrls.CHECK_UPDATE_URL), params,
                new FragmentHomeVersionCallback(this));

	}

	/**
	 * Builds one 6 dp dot with 4 dp side margins per banner, so 5 banners give 5 dots, and only
	 * the first starts selected.
	 */
	private void buildBannerDots() {
		indicatorLayout.removeAllViews();
		if (banners.size() > 0) {
			for (int i = 0; i < banners.size(); i++) {
				View v = new View(AppContext.getContext());
				if (i == 0) {
					v.setBackgroundResource(R.drawable.shape_indicator_selected);
				} else {
					v.setBackgroundResource(R.drawable.shape_indicator_normal);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(6.0F),
						DensityUtils.dpToPx(6.0F));
				params.setMargins(DensityUtils.dpToPx(4.0F), 0,
						DensityUtils.dpToPx(4.0F), 0);
				v.setLayoutParams(params);
				indicatorLayout.addView(v);
			}
		}
	}

	/**
	 * Sets the clicked tab's label from the chosen item's value. On tab 4 the sub item's value
	 * replaces it unless that value contains 全部, so the "all areas" row keeps the circle's name.
	 */
	private void updateTabTitle(int tab) {
		switch (tab) {
		case 1:
			TextView categoryText = (TextView) categoryTab.getChildAt(0);
			if (selectedCategory == null) {
				categoryText.setText("类别");
				categoryText.setTextColor(getActivity().getResources().getColor(
						R.color.msg_item_red));
			} else {
				categoryText.setText(selectedCategory.getValue());
				categoryText.setTextColor(getActivity().getResources().getColor(
						R.color.msg_item_red));
			}
			break;
		case 3:
			TextView dateText = (TextView) dateTab.getChildAt(0);
			if (selectedCategory == null) {
				dateText.setText("日期");
				dateText.setTextColor(getActivity().getResources().getColor(
						R.color.msg_item_red));
			} else {
				dateText.setText(selectedCategory.getValue());
				dateText.setTextColor(getActivity().getResources().getColor(
						R.color.msg_item_red));
			}
			break;
		case 4:
			TextView businessCircleText = (TextView) businessTab.getChildAt(0);
			if (selectedCategory == null) {
				businessCircleText.setText("商圈");
				businessCircleText.setTextColor(getActivity().getResources()
						.getColor(R.color.msg_item_red));
			} else {
				businessCircleText.setText(selectedCategory.getValue());
				if (this.selectedSubItem != null
						&& !this.selectedSubItem.getValue().contains("全部")) {
					businessCircleText.setText(this.selectedSubItem.getValue());
				}
				businessCircleText.setTextColor(getActivity().getResources()
						.getColor(R.color.msg_item_red));
			}
			break;
		default:
			break;
		}

	}

	void showUpdateDialog(VersionInfo info) {
		final AlertDialog dialog = new AlertDialog.Builder(ActivityStack
				.getInstance().getTopActivity()).create();
		View view = View.inflate(AppContext.getContext(),
				R.layout.bottom_two_button, null);
		TextView messageText = (TextView) view
				.findViewById(R.id.frag_home_version_message);
		messageText.setText("发现新版本" + info.getVersion() + "请升级");
		TextView cancel = (TextView) view.findViewById(R.id.bottom_backBtn);
		cancel.setText("取消升级");
		cancel.setOnClickListener(new UpdateDialogCancelListener(this, dialog));
		TextView download = (TextView) view.findViewById(R.id.bottom_nextBtn);
		download.setText("立即升级");
		download.findViewById(R.id.bottom_nextBtn).setOnClickListener(
				new UpdateDialogDownloadListener(this, dialog, info));
		// The custom content is set after show(), so it replaces the layout AlertDialog installs
		// when shown.
		dialog.show();
		// The attributes are read and written back after show(), so the 270 dp width and wrapped
		// height apply to the window that is showing.
		android.view.WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		dialog.getWindow().setContentView(view);
		params.width = DensityUtils.dpToPx(270.0F);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
	}

	void loadBanners(String responseText) {
		// Auto-scroll is stopped before the list is cleared, so no queued message pages through
		// the emptied list. Dots, adapter and scrolling are only rebuilt when the reply yields at
		// least one banner.
		currentBanner = 0;
		banners.clear();
		stopAutoScroll();
		JsonParser.parseNoticeList(banners, responseText);
		if (banners.size() > 0) {
			buildBannerDots();
			refreshBannerAdapter();
			startAutoScroll();
		}
	}

	/**
	 * Stores the parsed options for the tab code. Categories get a leading "全部类别" item with id
	 * "0", but only when the reply held at least one category; dates and regions are kept as
	 * parsed.
	 */
	final void loadFilterData(String responseText, int tab) {
		switch (tab) {
		case 1:
			categories.clear();
			JsonParser.parseInterestTags(categories, responseText);
			if (categories.size() > 0) {
				categories.add(0, new SportsTypeFilterItem("0", "全部类别"));
			}
			break;
		case 3:
			dates.clear();
			JsonParser.parseDateList(dates, responseText);
			break;
		case 4:
			businessCircles.clear();
			JsonParser.parseRegions(businessCircles, responseText);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts back the default label and the normal colour; onClick calls it for the tab being left.
	 */
	void resetTabTitle(int tab) {
		switch (tab) {
		case 1:
			TextView categoryText = (TextView) categoryTab.getChildAt(0);
			categoryText.setText("类别");
			categoryText.setTextColor(this.getActivity().getResources()
					.getColor(R.color.recommend_tab_normal));
			break;
		case 3:
			TextView dateText = (TextView) dateTab.getChildAt(0);
			dateText.setText("日期");
			dateText.setTextColor(this.getActivity().getResources()
					.getColor(R.color.recommend_tab_normal));
			break;
		case 4:
			TextView businessCircleText = (TextView) businessTab.getChildAt(0);
			businessCircleText.setText("商圈");
			businessCircleText.setTextColor(this.getActivity().getResources()
					.getColor(R.color.recommend_tab_normal));
			break;
		default:
			break;
		}
	}

	private void onCityChanged(String cityName) {

	}

	/**
	 * Fetches the filter options for one tab. The response goes to
	 * loadFilterData with the same tab code. Codes other than 1, 3 and 4 leave the url empty.
	 */
	private void requestFilterData(int tabType) {
		if (httpClient == null)
			httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		// x carries the stored longitude and y the latitude; each is 0.0 when none is stored.
		params.addBodyParameter("x", PrefsStore.getInstance().getFloat("lng", 0.0F) + "");
		params.addBodyParameter("y", PrefsStore.getInstance().getFloat("lat", 0.0F) + "");
		String url = "";
		switch (tabType) {
		case 1:
			url = ApiUrls
					.withQuery(ApiUrls.SPORTS_TYPE_LIST_URL);
			break;
		case 3:
			url = ApiUrls.withQuery(ApiUrls.COURSE_DATE_LIST_URL);
			break;
		case 4:
			url = ApiUrls.withQuery(ApiUrls.COURSE_AREA_LIST_URL);
			break;
		}
		httpClient.send(HttpMethod.POST, url, params,
				new FragmentHomeCategoryCallback(this, tabType));
	}

	/**
	 * If the course list stays empty, the empty view replaces the list.
	 */
	void showCourseList(String responseText) {
		JsonParser.parseCourseList(courses, responseText);
		if (courses.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			// 刷新
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			refreshCourseAdapter();
			// Rows this page added = size now minus lastCount. For example, 16 before and 21 now
			// gives 5, which is below pageSize 8, so paging stops and pull-to-load is turned off.
			if (courses.size() - lastCount < pageSize) {
				// 最后一页
				hasMore = false;
				listView.setPullLoadEnable(false);
			}
			lastCount = courses.size();
		}

	}

	/**
	 * Builds the banner header in code: a 130 dp FrameLayout holding the pager, with the dot row
	 * centred at the bottom 5 dp up. It is added as a list header before any adapter is set, and
	 * at first only the loading view shows.
	 */
	private void setupViews() {
		listView = (XListView) rootView.findViewById(R.id.dialogpassword_layou);
		loadingView = rootView.findViewById(R.id.page_loading);
		emptyView = rootView.findViewById(R.id.page_nodata);
		categoryTab = (LinearLayout) rootView.findViewById(R.id.category_tab);
		dateTab = (LinearLayout) rootView.findViewById(R.id.home_tab_date);
		businessTab = (LinearLayout) rootView.findViewById(R.id.business_tab);
		maskView = rootView.findViewById(R.id.mask_view);
		bannerPager = new RollViewPager(getActivity());

		bannerPager.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.bottomMargin = DensityUtils.dpToPx(5.0F);
		indicatorLayout.setLayoutParams(params);
		headerContainer = new FrameLayout(getActivity());
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(130.0F));
		headerContainer.setLayoutParams(headerParams);
		headerContainer.addView(bannerPager);
		headerContainer.addView(indicatorLayout);
		listView.addHeaderView(headerContainer);
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		initListView();
		bindListeners();

	}

	private void refreshBannerAdapter() {
		if (bannerAdapter == null) {
			bannerAdapter = new HomePageAdapter(banners, getActivity());
			bannerPager.setAdapter(bannerAdapter);
		} else {
			bannerAdapter.notifyDataSetChanged();
		}
	}

	private void bindListeners() {
		bannerPager.setOnPageChangeListener(this);
		categoryTab.setOnClickListener(this);
		dateTab.setOnClickListener(this);
		businessTab.setOnClickListener(this);
		// The retry button on the empty page is handled by FragmentHomeRetryListener.
		rootView.findViewById(R.id.page_nodata_tv_retry).setOnClickListener(
				new FragmentHomeRetryListener(this));
	}

	private void initListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getCurrentTime());
		listView.setOnItemClickListener(this);
		listView.setFooterDividersEnabled(false);
	}

	private String getCurrentTime() {
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return df.format(new Date());
	}

	/**
	 * Uses response text stored under getCityPrefKey when there is any; otherwise it requests the
	 * current page from the server.
	 */
	private void loadCourseData() {
		String responseText = this.getSavedCourseData();
		if (TextUtils.isEmpty(responseText)) {
			requestCourses();
		} else {
			showCourseList(responseText);
		}
	}

	private String getCityPrefKey() {
		return "";
	}

	private void requestCourses() {
		// 请求参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", pageSize + "");

		// A chosen category sends its own type and display text as a field, but not when it is an
		// "all" (全部) or "nearby" (附近) entry or when a sub item is chosen.
		if (this.selectedCategory != null
				&& !this.selectedCategory.getValue().contains("全部")
				&& !this.selectedCategory.getValue().contains("附近")
				&& this.selectedSubItem == null) {
			params.addBodyParameter(this.selectedCategory.getType(),
					this.selectedCategory.getDisplayText());
		}

		// With a sub item chosen, an "all" area row sends its parent category instead, so the
		// whole circle is searched; any other row sends itself.
		if (this.selectedSubItem != null) {
			if (this.selectedSubItem.getValue().contains("全部")) {
				params.addBodyParameter(this.selectedCategory.getType(),
						this.selectedCategory.getDisplayText());
			} else {

				params.addBodyParameter(this.selectedSubItem.getType(),
						this.selectedSubItem.getDisplayText());
			}
		}

		// The date tab sends order_id 1, the category and area tabs send 3, and with no tab chosen
		// (0) no order_id is sent.
		if (this.currentTab == 3) {
			params.addBodyParameter("order_id", "1");
		}

		if (this.currentTab == 4 || this.currentTab == 1) {
			params.addBodyParameter("order_id", "3");
		}
		String cityName = PrefsStore.getInstance().getString(
                "city", "");
		// The city goes as keyword only when one is stored and it is not 北京.
		if (!TextUtils.isEmpty(cityName) && !"北京".equals(cityName)) {
			params.addBodyParameter("keyword", cityName);
		}
        params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("x", PrefsStore.getInstance().getFloat("lng", 0.0F) + "");
		params.addBodyParameter("y", PrefsStore.getInstance().getFloat("lat", 0.0F) + "");
		// 创建请求客户端
		if (httpClient == null)
			httpClient = new HttpUtils();
		// 构建url
		String url = ApiUrls
				.withQuery(ApiUrls.HOME_COURSE_LIST_URL);
		// 发送请求
		httpClient.send(HttpMethod.POST, url, params, new FragmentHomeListCallback(this));

	}

	/**
	 * 用以更新过滤数据表格
	 */
	private void refreshCourseAdapter() {
		if (listAdapter == null) {
			listAdapter = new CourseAdapter(courses, getActivity());
			listView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取数据缓存
	 */
	private String getSavedCourseData() {
		return PrefsStore.getInstance().getString(getCityPrefKey(), "");
	}

	/**
	 * 加载完成
	 */
	final void onLoadComplete() {
		// Ends both the pull-to-refresh and the load-more animations and stamps the refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime());
	}

	/**
	 * 重置列表
	 */
	private void resetList() {
		// Clears the banners as well as the courses; onRefresh requests both again right after.
		listView.setPullLoadEnable(true);
		page = 1;
		courses.clear();
		banners.clear();
		refreshCourseAdapter();
		hasMore = true;
		lastCount = 0;

	}

	private void reloadCourses() {
		// Restarts the course list from page 1 after a filter choice and keeps the banners;
		// lastCount goes back to 0 so the short-page check in showCourseList starts over.
		listView.setPullLoadEnable(true);
		page = 1;
		courses.clear();
		refreshCourseAdapter();
		hasMore = true;
		lastCount = 0;
		requestCourses();
	}

	private void ensurePopupView() {
		// Inflated once. Both lists send clicks to onItemClick, which tells them apart by the
		// parent view.
		if (popupView == null) {
			popupView = View.inflate(getActivity(),
					R.layout.popup_category_select, null);
			categoryListView = (ListView) popupView
					.findViewById(R.id.lv_category);
			subListView = (ListView) popupView.findViewById(R.id.lv_sub);
			categoryListView.setOnItemClickListener(this);
			subListView.setOnItemClickListener(this);
		}

	}

	private void ensurePopupWindow() {
		if (filterPopup == null) {
			filterPopup = new PopupWindow();
			filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// The height is half of the root view's measured height when the popup is first
			// created, and it stays the same afterwards.
			filterPopup.setHeight(rootView.getMeasuredHeight() / 2);// 发现界面的一半高度
			filterPopup.setFocusable(true);
			filterPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			filterPopup.setOutsideTouchable(false);
			filterPopup.setContentView(popupView);
			filterPopup.setOnDismissListener(new FragmentHomePopupDismissListener(this));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_tab:
			// Switching to another tab drops the previous selection and resets the old tab's
			// title. Clicking the current tab again keeps its selection. The items are copied from
			// the shared list as it stands now, also on a second click once it has loaded.
			if (currentTab != 1) {
				this.resetTabTitle(currentTab);
				selectedCategory = null;
				selectedSubItem = null;
				subItems.clear();
				currentTab = 1;
				updateTabTitle(currentTab);
			}
			// The option list is copied again on every click, so options that arrived after the
			// first click show up the next time.
			categoryItems.clear();
			categoryItems.addAll(categories);
			// Asks again for any option list that is still empty, so a load that came back empty
			// is retried on each tab click.
			this.loadFilterOptions();
			showFilterPopup();
			
			break;
		case R.id.home_tab_date:
			if (currentTab != 3) {
				this.resetTabTitle(currentTab);
				selectedCategory = null;
				selectedSubItem = null;
				subItems.clear();
				currentTab = 3;
				updateTabTitle(currentTab);
			}
			categoryItems.clear();
			categoryItems.addAll(dates);
			this.loadFilterOptions();
			showFilterPopup();
			
			break;
		case R.id.business_tab:
			if (currentTab != 4) {
				this.resetTabTitle(currentTab);
				selectedCategory = null;
				selectedSubItem = null;
				subItems.clear();
				currentTab = 4;
				updateTabTitle(currentTab);

			}
			categoryItems.clear();
			categoryItems.addAll(businessCircles);
			this.loadFilterOptions();
			showFilterPopup();

			break;
		case R.id.title_right_icon:
			Intent searchIntent = new Intent(AppContext.getContext(),
					SearchActivity.class);
			// searchType 0 is passed to SearchActivity.
			searchIntent.putExtra("searchType", 0);
			startActivity(searchIntent);
			break;
		default:
			break;
		}

	}

	private void showFilterPopup() {
		ensurePopupView();
		ensurePopupWindow();
		// The mask shows behind the popup, which drops down under the tab row. The right list
		// stays visible only on tab 4 when an earlier circle choice has filled subItems.
		maskView.setVisibility(View.VISIBLE);
		filterPopup.showAsDropDown(rootView.findViewById(R.id.home_tab_ll));
		if (currentTab == 4 && subItems.size() > 0) {
			refreshSubAdapter();
			subListView.setVisibility(View.VISIBLE);
		} else {
			subListView.setVisibility(View.GONE);
		}
		refreshCategoryAdapter();
		
	}

	public void loadFilterOptions() {
		// Each option list is requested only while it is empty, so it is fetched once and then
		// reused.
		if (categories.size() < 1) {
			requestFilterData(1);
		}

		if (businessCircles.size() < 1) {
			requestFilterData(4);
		}

		if (dates.size() < 1) {
			requestFilterData(3);
		}
	}

	@Override
	public void onLoadMore() {
		// When the last page has been reached, the footer is stopped and disabled instead of
		// loading another page.
		if (!isLoadingMore) {
			isLoadingMore = true;
			if (hasMore) {
				page++;
				loadCourseData();
			} else {
				// 取消加载更多
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == listView) {
			Intent intent = new Intent();
			intent.putExtra("channel", 0);
			intent.setClass(AppContext.getContext(), CourseInfoActivity.class);
			// The course is passed to CourseInfoActivity through the AppContext cache under
			// "course", using the row id as its index into courses.
			AppContext.putCacheValue("course", courses.get((int) id));
			ActivityStack.getInstance().getTopActivity().startActivity(intent);
		}
		if (parent == categoryListView) {
			this.selectedCategory = (FilterItem) categoryItems.get(position);
			// On tab 4, row 0 means all circles: the area choice is dropped, courses reload and
			// the popup closes. Any other row fills the right list with that circle's areas and
			// leaves the popup open; businessCircles and categoryItems share indexes because the
			// tab click copied one into the other.
			if (this.currentTab == 4) {
				if (position == 0) {
					this.selectedSubItem = null;
					this.subItems.clear();
					reloadCourses();
					subListView.setVisibility(View.GONE);
					filterPopup.dismiss();
				} else {
					List areas = ((AreaFilterItem) businessCircles.get(position))
							.getAreas();
					subItems.clear();
					subItems.addAll(areas);
					subListView.setVisibility(View.VISIBLE);
					refreshCategoryAdapter();
					refreshSubAdapter();
				}
			} else {
				if (this.currentTab == 4 && position == 0)
					this.subItems.clear();
				// For the category and date tabs, one pick closes the popup and reloads the
				// courses.
				filterPopup.dismiss();
				reloadCourses();
			}
			updateTabTitle(currentTab);
		}
		if (parent == subListView) {
			// Picking an area closes the popup, relabels the business tab and reloads the courses.
			filterPopup.dismiss();
			this.selectedSubItem = (FilterItem) this.subItems.get((int) id);
			updateTabTitle(currentTab);
			reloadCourses();
		}
	}

	@Override
	public void onRefresh() {
		// Scrolling stops before the reset, because resetList clears the banners that the handler
		// pages through.
		stopAutoScroll();
		resetList();
		requestCourses();
		requestBanners();
	}

	public void startAutoScroll() {
		// Does nothing without banners; otherwise it posts message 0 after 3000 ms.
		if (banners.size() > 0 && !isAutoScrolling) {
			isAutoScrolling = true;
			bannerHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	public void stopAutoScroll() {
		if (isAutoScrolling) {
			isAutoScrolling = false;
			// Removes every pending message on the handler, not just the next scroll.
			bannerHandler.removeCallbacksAndMessages(null);
		}
	}

	public void requestBanners() {
		if (httpClient == null)
			httpClient = new HttpUtils();
		String url = ApiUrls
				.withQuery(ApiUrls.TOP_AD_LIST_URL);
		// The banner request sends no body fields.
		httpClient.send(HttpMethod.POST, url, new FragmentHomeDataCallback(this)

		);

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		// The pager may report positions past the banner count. For example, 4 banners and page 9
		// give dot 1. With no banners (a refresh or an empty reply cleared them) no dot moves.
		if (banners.size() == 0)
			return;
		pos = pos % banners.size();
		// Moves the highlight from the old dot to the new one; both dot indexes are below
		// banners.size() after the modulo.
		indicatorLayout.getChildAt(currentBanner).setBackgroundResource(
				R.drawable.shape_indicator_normal);
		indicatorLayout.getChildAt(pos).setBackgroundResource(
				R.drawable.shape_indicator_selected);
		currentBanner = pos;

	}
}
