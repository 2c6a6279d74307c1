/*
 * Lists courses in a paged pull-to-refresh list that three sort tabs can reorder and a filter
 * popup can narrow. The filters sexFilter, typeFilter, sportsType and orderBy, together with the
 * page, form both the cache key and the POST parameters, so each change to them is followed by
 * resetList and loadData. loadData parses a stored response when one exists for the key and
 * otherwise sends a request whose reply arrives through CourseRequestCallback. handleResponse
 * appends the rows and turns load-more off once a page comes back short. The popup keeps its own
 * radio state, which only the OK button copies into the filters.
 */
package com.solbedor.jiaolian.c.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CourseAdapter;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;

public class FragmentCourse extends BaseFragment implements AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener, XListView.IXListViewListener {
	private XListView courseList;
	private List courses = new ArrayList();
	private CourseAdapter courseAdapter;
	private View anchorView;
	private PopupWindow filterPopup;
	private View filterPopupView;
	private RadioGroup sexGroup;
	private RadioGroup typeGroup;
	private List radioButtons;
	private LinearLayout tabSortDefault;
	private LinearLayout tabSortPopular;
	private LinearLayout tabSortNew;
	private LinearLayout filterButton;
	private View emptyView;
	private View popupBackground;
	private final int sortTypeDefault = 3;
	private final int sortTypePopular = 2;
	private final int sortTypeNew = 4;
	private final int sortTypeNearest = 5;
	/**
	 * Index of the highlighted sort tab: 0 is default, 1 popular and 2 new, matching the cases in
	 * updateSortTabs.
	 */
	private int selectedTab = 0;
	private int page = 1;
	private int pageSize = 8;
	private String sexFilter;
	private String typeFilter;
	private String sportsType = "0";
	/**
	 * resetFilters sets it to 3 before the first load; the sort tabs then set 3, 5 or 2.
	 */
	private int orderBy = 0;
	private boolean hasMore = true;
	/**
	 * Course count after the previous reply, which handleResponse uses to count the new rows.
	 */
	private int loadedCount;
	/**
	 * Set while a load-more is under way; loadData clears it when it uses a cached response.
	 */
	boolean loadingMore;
	/**
	 * Order matters: radioButtons is filled in this order, and computeSportsType reads indices 0
	 * to 5 as sports codes, while indices 6 to 11 leave the code unchanged.
	 */
	private int[] filterButtonIds = { R.id.all, R.id.school, R.id.coachered,
			R.id.hotactive, R.id.endactive, R.id.nearest, R.id.people1,
			R.id.people2, R.id.price1, R.id.price2, R.id.price3, R.id.price4 };
	View mainContentView;

	/**
	 * Sets the string filters that buildCacheKey appends and that selectFilterRadios parses with
	 * Integer.valueOf, and sets orderBy to 3 to match the default tab that initViews highlights.
	 */
	private void resetFilters() {
		this.sexFilter = "0";
		this.typeFilter = "0";
		this.sportsType = "0";
		this.orderBy = 3;
	}

	/**
	 * The default sort icon starts selected to match selectedTab 0, and the adapter is attached
	 * before the list's listeners are set.
	 */
	public void initViews() {
		this.courseList = ((XListView) this.rootView.findViewById(R.id.xlistview));
		this.anchorView = this.rootView.findViewById(R.id.menubar);
		this.popupBackground = this.rootView.findViewById(R.id.popup_background);
		this.mainContentView = this.rootView.findViewById(R.id.contentLayout);
		this.emptyView = this.rootView.findViewById(R.id.coach_empty_layout);
		this.rootView.findViewById(R.id.course_want_layout)
				.setOnClickListener(this);
		this.tabSortDefault = ((LinearLayout) this.rootView
				.findViewById(R.id.course_sortDefault));
		this.tabSortPopular = ((LinearLayout) this.rootView
				.findViewById(R.id.course_sortPopular));
		this.tabSortNew = ((LinearLayout) this.rootView
				.findViewById(R.id.course_sortNew));
		this.filterButton = ((LinearLayout) this.rootView
				.findViewById(R.id.course_filter));
		this.tabSortDefault.setOnClickListener(this);
		this.tabSortPopular.setOnClickListener(this);
		this.tabSortNew.setOnClickListener(this);
		this.filterButton.setOnClickListener(this);
		this.tabSortDefault.getChildAt(0).setBackgroundResource(
				R.drawable.default_icon_selected);

		refreshAdapter();
		setupList();
	}

	// Restores the unselected icon of the currently selected sort tab.
	private void updateSortTabs() {
		View child = null;
		int iconRes = -1;
		LinearLayout tab = null;
		switch (this.selectedTab) {
		case 2:
			tab = tabSortNew;
			iconRes = R.drawable.new_icon_unselected;
			break;
		case 1:
			tab = tabSortPopular;
			iconRes = R.drawable.popular_icon_unselected;
			break;
		case 0:
			tab = tabSortDefault;
			iconRes = R.drawable.default_icon_unselected;
			break;

		}
		if (tab != null && iconRes != -1) {
			child = tab.getChildAt(0);
			if (child != null) {
				child.setBackgroundResource(iconRes);
			}

		}
	}

	/**
	 * Collects the twelve buttons in filterButtonIds order with this fragment as their click
	 * listener, then checks the radios that match the current filters.
	 */
	private void initFilterPopup() {
		sexGroup = (RadioGroup) this.filterPopupView
				.findViewById(R.id.radios_sex_group);
		typeGroup = ((RadioGroup) this.filterPopupView
				.findViewById(R.id.radios_type_group));
		radioButtons = new ArrayList();
		for (int btnid : filterButtonIds) {
			RadioButton btn = ((RadioButton) this.filterPopupView
					.findViewById(btnid));
			btn.setOnClickListener(this);
			radioButtons.add(btn);
		}
		selectFilterRadios();
		this.filterPopupView.findViewById(R.id.course_filter_cancelBtn)
				.setOnClickListener(this);
		this.filterPopupView.findViewById(R.id.course_filter_okBtn)
				.setOnClickListener(this);
	}

	/**
	 * Sex and type values 0 to 2 check their radios, and other values leave the group untouched;
	 * the first collected button is checked whatever sportsType holds.
	 */
	private void selectFilterRadios() {
		switch (Integer.valueOf(sexFilter).intValue()) {

		case 0:
			sexGroup.check(R.id.sex_all);
			break;
		case 1:
			sexGroup.check(R.id.sex_male);
			break;
		case 2:
			sexGroup.check(R.id.sex_female);
			break;
		}
		System.out.println(Integer.valueOf(this.typeFilter));
		switch (Integer.valueOf(this.typeFilter).intValue()) {
		case 0:
			typeGroup.check(R.id.radio_1);
			break;
		case 1:
			typeGroup.check(R.id.radio_2);
			break;
		case 2:
			typeGroup.check(R.id.radio_3);
			break;
		}
		System.out.println(Integer.valueOf(this.sportsType));
		((RadioButton) this.radioButtons.get(0)).setChecked(true);

	}

	private void setupList() {
		this.courseList.setPullRefreshEnable(true);
		this.courseList.setPullLoadEnable(true);
		this.courseList.setAutoLoadEnable(true);
		this.courseList.setXListViewListener(this);
		this.courseList.setRefreshTime(formatRefreshTime());
		this.courseList.setOnItemClickListener(this);
	}

	private String formatRefreshTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
	}

	/**
	 * A non-empty cached response for the current key is used instead of a request, and ends the
	 * load as a reply does.
	 */
	private void loadData() {
		String cached = readCachedResponse();
		if (TextUtils.isEmpty(cached)) {
			fetchCourses();
		} else {
			finishLoading();
			this.loadingMore = false;
			handleResponse(cached);
		}
	}

	/**
	 * page, sexFilter, typeFilter, sportsType and orderBy are joined with no separator, so page 1
	 * with all filters "0" and orderBy 3 gives the URL followed by "10003". The page size is not
	 * part of the key.
	 */
	private String buildCacheKey() {
		return new StringBuilder(String.valueOf(ApiUrls.COURSE_LIST_URL))
				.append(this.page).append(this.sexFilter)
				.append(this.typeFilter).append(this.sportsType)
				.append(this.orderBy).toString();
	}

	/**
	 * Sends the filters, the page, the page size as limit, x and y from PrefsStore (0.0 when
	 * unset) and three ex_ values from PrefsStore (empty when unset). Each call makes a new
	 * HttpUtils.
	 */
	private void fetchCourses() {
		RequestParams args = new RequestParams();
		args.addBodyParameter("sex", this.sexFilter);
		args.addBodyParameter("sports_type", this.sportsType);
		// Either branch sends the current typeFilter text as type.
		if (typeFilter == "0") {
			args.addBodyParameter("type", "0");
		} else {
			args.addBodyParameter("type", this.typeFilter);
		}
		args.addBodyParameter("order_by", new StringBuilder(String.valueOf(this.orderBy))
				.toString());
		args.addBodyParameter("x", new StringBuilder(String.valueOf(PrefsStore.getInstance()
				.getFloat("lng", 0.0f))).toString());

		args.addBodyParameter("y", new StringBuilder(String.valueOf(PrefsStore.getInstance()
				.getFloat("lat", 0.0f))).toString());
		LogUtils.logError("x:"
				+ PrefsStore.getInstance().getFloat("lng", 0.0f)
				+ "y:"
				+ PrefsStore.getInstance().getFloat("lat", 0.0f));
		args.addBodyParameter("page", new StringBuilder(String.valueOf(this.page)).toString());
		args.addBodyParameter("limit",
				new StringBuilder(String.valueOf(this.pageSize)).toString());
		args.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		args.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		args.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		LogUtils.logError("params:sex" + this.sexFilter + ",sortType:"
				+ this.orderBy + ",sports_type:" + this.sportsType + ",page:"
				+ this.page + ",limit:" + this.pageSize + ",type:"
				+ this.typeFilter);
		HttpUtils httpClient = new HttpUtils();
		LogUtils.logError(ApiUrls.withQuery(ApiUrls.COURSE_LIST_URL));
		httpClient.send(HttpMethod.POST,
				ApiUrls.withQuery(ApiUrls.COURSE_LIST_URL), args,
				new CourseRequestCallback(this));
	}

	private String readCachedResponse() {
		return PrefsStore.getInstance().getString(buildCacheKey(), "");
	}

	private void refreshAdapter() {
		if (this.courseAdapter == null) {
			this.courseAdapter = new CourseAdapter(this.courses, getActivity());
			this.courseList.setAdapter(this.courseAdapter);
			return;
		}
		this.courseAdapter.notifyDataSetChanged();
	}

	private void showFilterPopup() {
		if (this.filterPopup == null) {
			this.filterPopup = new PopupWindow();
			// The popup spans the width and sizes to its content.
			this.filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.filterPopup.setFocusable(true);
			this.filterPopup.setBackgroundDrawable(new ColorDrawable());
			this.filterPopup.setOutsideTouchable(false);
			this.filterPopup.setOnDismissListener(this);
		}
		// The backdrop view appears with the popup, and onDismiss hides it again.
		this.popupBackground.setVisibility(View.VISIBLE);
		this.filterPopup.setContentView(this.filterPopupView);
		this.filterPopup.showAsDropDown(this.anchorView);
	}

	final void finishLoading() {
		this.courseList.stopRefresh();
		this.courseList.stopLoadMore();
		this.courseList.setRefreshTime(formatRefreshTime());
	}

	/**
	 * Returns to page 1 with an empty list shown and load-more on; the filters and sort order are
	 * kept.
	 */
	private void resetList() {
		this.courseList.setPullLoadEnable(true);
		this.page = 1;
		this.courses.clear();
		refreshAdapter();
		this.hasMore = true;
		this.loadedCount = 0;
	}

	/**
	 * Scans every button and keeps the code of the last checked one among the first six, where
	 * indices 0 to 5 give 0, 1, 6, 7, 5 and 2. For example, R.id.coachered at index 2 gives "6".
	 * If no button, or only one at index 6 or later, is checked, the result is "0".
	 */
	private String computeSportsType() {
		int v=0;
		for (int i = 0; i < this.radioButtons.size(); i++) {
			if (((RadioButton) this.radioButtons.get(i)).isChecked())
				switch (i) {
				case 0:
					v = 0;
					break;
				case 1:
					v = 1;
					break;
				case 2:
					v = 6;
					break;
				case 3:
					v = 7;
					break;
				case 4:
					v = 5;
					break;
				case 5:
					v = 2;
					break;
				}

		}
		return new StringBuilder(String.valueOf(v)).toString();
	}

	/**
	 * Maps the checked radio ids back to "0", "1" or "2"; a group with nothing checked keeps its
	 * old value.
	 */
	private void applyFilterSelection() {
		switch (this.sexGroup.getCheckedRadioButtonId()) {
		default:
			break;
		case R.id.sex_all:
			this.sexFilter = "0";
			break;
		case R.id.sex_male:
			this.sexFilter = "1";
			break;
		case R.id.sex_female:
			this.sexFilter = "2";
			break;
		}
		switch (this.typeGroup.getCheckedRadioButtonId()) {
		default:
			break;
		case R.id.radio_1:
			this.typeFilter = "0";
			break;
		case R.id.radio_2:
			this.typeFilter = "1";
			break;
		case R.id.radio_3:
			this.typeFilter = "2";
			break;
		}
		this.sportsType = computeSportsType();
	}

	@Override
	protected void setupTitleBar() {
		this.titleView.setText("课  程");
	}

	@Override
	public void onClick(View view) {
		// The popup's buttons are made exclusive across all twelve by hand: every collected button
		// is unchecked, then the clicked one is checked. Their ids then fall through to default
		// below.
		if (radioButtons != null && this.radioButtons.contains(view)) {
			Iterator iterator = this.radioButtons.iterator();
			while (iterator.hasNext()) {
				((RadioButton) iterator.next()).setChecked(false);
			}
			((RadioButton) view).setChecked(true);
		}

		switch (view.getId()) {
		default:
			break;
		case R.id.course_sortDefault:
			// Clicking the tab that is already selected does nothing; otherwise this tab sets
			// orderBy 3, popular sets 5 and new sets 2.
			if (this.selectedTab == 0)
				break;
			this.orderBy = 3;
			// Runs while selectedTab still names the old tab, so that tab's icon is reset before
			// the new one is lit.
			updateSortTabs();
			this.selectedTab = 0;
			this.tabSortDefault.getChildAt(0).setBackgroundResource(R.drawable.default_icon_selected);
			resetList();
			loadData();
			break;
		case R.id.course_sortPopular:
			if (this.selectedTab == 1)
				break;
			this.orderBy = 5;
			updateSortTabs();
			this.selectedTab = 1;
			this.tabSortPopular.getChildAt(0).setBackgroundResource(R.drawable.popular_icon_selected);
			resetList();
			loadData();
			break;
		case R.id.course_sortNew:
			if (this.selectedTab == 2)
				break;
			this.orderBy = 2;
			updateSortTabs();
			this.selectedTab = 2;
			this.tabSortNew.getChildAt(0)
					.setBackgroundResource(R.drawable.new_icon_selected);
			resetList();
			loadData();
			break;
		case R.id.course_filter:
			// The popup view is inflated and wired on the first filter click only, then reused.
			if (this.filterPopupView == null) {
				this.filterPopupView = View.inflate(getActivity(),
						R.layout.filter_popup, null);
				initFilterPopup();
			}
			this.filterButton.getChildAt(0)
					.setBackgroundResource(R.drawable.sort_icon_selected);
			showFilterPopup();
			break;
		case R.id.course_want_layout:
			Intent intent = new Intent(AppContext.getContext(),
					ADWebActivity.class);
			intent.putExtra("url", "http://data.sportsapp.example/user/index/want");
			intent.putExtra("title", "我想要");
			startActivity(intent);
			break;
		case R.id.course_filter_cancelBtn:
			this.filterPopup.dismiss();
			break;
		case R.id.course_filter_okBtn:
			// The radio state becomes the filters before resetList and loadData build the new key.
			applyFilterSelection();
			this.filterPopup.dismiss();
			resetList();
			refreshAdapter();
			loadData();
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_course_hot,
				container, false);
		super.initViews();
		// resetFilters must run before loadData, so the first key and request carry "0" filters
		// and orderBy 3 instead of null and 0.
		resetFilters();
		initViews();
		loadData();
		return this.rootView;
	}

	/**
	 * This runs on every dismissal: OK, cancel and back alike. Only the OK button copies the radio
	 * state into the filters and reloads the list.
	 */
	@Override
	public void onDismiss() {
		this.popupBackground.setVisibility(View.GONE);
		this.filterButton.getChildAt(0)
				.setBackgroundResource(R.drawable.sort_icon_unselected);
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("channel", 0);
		intent.setClass(AppContext.getContext(), CourseInfoActivity.class);
		// Position is offset by one, so position 1 maps to courses index 0.
		AppContext.putCacheValue("course", this.courses.get(position - 1));
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		if (this.loadingMore) {
			finishLoading();
		} else {
			this.loadingMore = true;
			if (!this.hasMore) {
				this.courseList.stopLoadMore();
				this.courseList.setPullLoadEnable(false);
			} else {
				// page advances before loadData, so the key and the request name the next page.
				this.page += 1;
				loadData();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Refresh skips the cache and calls fetchCourses directly; finishLoading then stops the
		// indicators right after the request is sent, not when the reply arrives.
		resetList();
		fetchCourses();
		finishLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	final void onRequestFailed(String response) {
	}

	/**
	 * Paging is checked only when the list is non-empty. Example: with pageSize 8, loadedCount 16
	 * and 21 rows after parsing, 5 < 8, so hasMore turns false and load-more is disabled. An empty
	 * list shows emptyView and leaves loadedCount unchanged.
	 */
	final void handleResponse(String response) {
		JsonParser.parseCourseList(this.courses, response);
		if (this.courses.size() <= 0) {
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			refreshAdapter();
			if (this.courses.size() - this.loadedCount < this.pageSize) {
				this.hasMore = false;
				this.courseList.setPullLoadEnable(false);
			}
			this.loadedCount = this.courses.size();
		}
	}

}
