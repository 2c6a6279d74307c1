/*
 * Shows a paged, pull-to-refresh list of coaches that can be sorted by three tabs and narrowed
 * through a popup filter by sex, coach type and sports category. A new sort, a confirmed filter
 * and a refresh each clear the paging state with resetPaging, then post the current sort, filter,
 * location and page fields to the coach list endpoint; onLoadMore only advances page before
 * posting the same fields. Sports categories are fetched separately into sportsTypes, whose items
 * carry their own selection flags and feed the popup's grid. Clicks on the tabs, filter buttons,
 * search icon, grid and list rows are all handled by this fragment.
 */
package com.solbedor.jiaolian.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.ui.activity.CoachActivity;
import com.solbedor.jiaolian.ui.activity.SearchActivity;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CoachAdapter;
import com.solbedor.jiaolian.ui.adapter.TitleAdapter;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;
import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

public class FragmentCoach extends BaseFragment implements
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, IXListViewListener {

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The same list object is handed to CoachAdapter, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	List coachList = new ArrayList<CoachInfo>();

	private TitleAdapter categoryAdapter;

	/**
	 * page is 1-based and sent as "page"; limit is the number of rows asked for per request.
	 */
	int page = 1;
	int limit = 8;

	XListView listView;
	private CoachAdapter coachAdapter;
	private LinearLayout filterLayout;
	private LinearLayout tabNewLayout;
	private LinearLayout tabNearLayout;
	private LinearLayout tabHotLayout;

	/**
	 * The search icon's clicks reach onClick's title_right_icon case.
	 */
	@Override
	protected void setupTitleBar() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("教练");

		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setOnClickListener(this);
		rightIcon.setImageResource(R.drawable.find_coach_search_selector);

	}

	private final int tabAllIndex = 3;
	private final int tabHotIndex = 2;
	private final int tabNearIndex = 1;
	/**
	 * Sent as order_by: 0 until a tab is chosen, then 3 for hot, 2 for new and 1 for near.
	 */
	private int orderBy = 0;

	private GridView categoryGrid;
	private View maskView;
	View emptyView;
	/**
	 * sex, type and sportsType hold the filter last applied with ok; they start at "0", the values
	 * of the first radio choices.
	 */
	private String sex = "0";
	private String type = "0";
	private String sportsType = "0";
	/**
	 * When false, onLoadMore stops loading and disables pull-to-load; resetPaging sets it back to
	 * true.
	 */
	boolean hasMore = true;
	int pageOffset;
	/**
	 * -1 means no tab is highlighted; 0 is hot, 1 is new, 2 is near.
	 */
	private int selectedTab = -1;

	private PopupWindow filterPopup;
	private RadioGroup sexGroup;
	private RadioGroup typeGroup;
	private View sortAnchor;
	private View filterView;

	/**
	 * Items are SportsTypeFilterItem objects shared with categoryAdapter; the chosen category is
	 * the item whose selected flag is set.
	 */
	private List sportsTypes = new ArrayList();

	View tipView;

	/**
	 * Inflates common_toast, puts the text in its message view and shows it centered for a short
	 * time.
	 */
	final void showToast(String text) {
		View toastRoot = LayoutInflater.from(getActivity()).inflate(
				R.layout.common_toast, null);
		((TextView) toastRoot.findViewById(R.id.message)).setText(text);
		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * Needs rootView. The refresh button, the three sort tabs and the filter tab all route to
	 * onClick.
	 */
	private void initCoachViews() {
		listView = (XListView) rootView.findViewById(R.id.list_view);
		sortAnchor = rootView.findViewById(R.id.filter_anchor);
		maskView = rootView.findViewById(R.id.mask_view);
		emptyView = rootView.findViewById(R.id.empty_view);
		tipView = rootView.findViewById(R.id.tip_view);

		rootView.findViewById(R.id.refresh_btn).setOnClickListener(this);

		tabHotLayout = (LinearLayout) rootView.findViewById(R.id.tab_hot);
		tabNearLayout = (LinearLayout) rootView.findViewById(R.id.tab_near);
		tabNewLayout = (LinearLayout) rootView.findViewById(R.id.tab_new);
		filterLayout = (LinearLayout) rootView.findViewById(R.id.tab_filter);

		tabHotLayout.setOnClickListener(this);
		tabNearLayout.setOnClickListener(this);
		tabNewLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);

		initListView();
	}

	/**
	 * Runs once, right after filterView is first inflated. If categories are already loaded the
	 * grid adapter is built now; otherwise they are requested, and onSportsTypesLoaded fills the
	 * grid because categoryGrid is set by then.
	 */
	private void initFilterViews() {

		sexGroup = (RadioGroup) filterView
				.findViewById(R.id.sex_radio_group);

		typeGroup = (RadioGroup) filterView
				.findViewById(R.id.type_radio_group);

		categoryGrid = (GridView) filterView
				.findViewById(R.id.category_grid);
		categoryGrid.setOnItemClickListener(this);

		if (sportsTypes.size() > 0) {
			refreshCategoryAdapter();

		} else {
			requestSportsTypes();
		}

		filterView.findViewById(R.id.ok_btn).setOnClickListener(this);

		filterView.findViewById(R.id.reset_btn).setOnClickListener(
				this);

	}

	/************ 页面交互事件监听 *************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reloads from page 1 and hides the tip view.
		case R.id.refresh_btn:
			onRefresh();
			tipView.setVisibility(View.GONE);
			break;
		case R.id.tab_hot:
			// Each tab acts only if it is not already selected, so tapping the active tab does not
			// reload. resetTabColors must run before selectedTab changes, because it reads the old
			// value to know which tab to restore.
			if (selectedTab != 0) {
				orderBy = 3;
				resetTabColors();
				selectedTab = 0;
				tabHotLayout.setBackgroundColor(AppContext.getContext()
						.getResources().getColor(R.color.yellow));
				((TextView) tabHotLayout.getChildAt(1)).setTextColor(AppContext
						.getContext().getResources().getColor(R.color.black));

				resetPaging();
				reloadData();
			}
			break;
		case R.id.tab_near:
			if (selectedTab != 2) {
				resetTabColors();
				selectedTab = 2;
				orderBy = 1;
				tabNearLayout.setBackgroundColor(AppContext.getContext()
						.getResources().getColor(R.color.yellow));
				((TextView) tabNearLayout.getChildAt(1)).setTextColor(AppContext
						.getContext().getResources().getColor(R.color.black));
				resetPaging();
				reloadData();
			}
			break;
		case R.id.tab_new:
			if (selectedTab != 1) {
				orderBy = 2;
				resetTabColors();
				selectedTab = 1;
				tabNewLayout.setBackgroundColor(AppContext.getContext()
						.getResources().getColor(R.color.yellow));
				((TextView) tabNewLayout.getChildAt(1)).setTextColor(AppContext
						.getContext().getResources().getColor(R.color.black));
				resetPaging();
				reloadData();
			}
			break;
		case R.id.tab_filter:
			// The filter view is inflated on first open and then reused, so radio and grid choices
			// persist between openings.
			if (filterView == null) {
				filterView = View.inflate(getActivity(), R.layout.find_coach_filter,
						null);
				initFilterViews();
			}
			filterLayout.setBackgroundColor(AppContext.getContext()
					.getResources().getColor(R.color.yellow));
			((TextView) filterLayout.getChildAt(1)).setTextColor(AppContext
					.getContext().getResources().getColor(R.color.black));
			showFilterPopup();
			break;
		case R.id.title_right_icon:
			// Opens search with searchType 1.
			Intent i = new Intent(AppContext.getContext(), SearchActivity.class);
			i.putExtra("searchType", 1);
			startActivity(i);
			break;
		case R.id.reset_btn:
			// Dismissing leaves the filter fields as they were; only ok takes the radio and grid
			// choices and reloads the list.
			filterPopup.dismiss();
			break;
		case R.id.ok_btn:
			// The new filter choices are read before reloadData sends them.
			readFilterSelection();
			filterPopup.dismiss();
			resetPaging();
			reloadData();
			break;
		default:
		}
	}

	/**
	 * Gives the previously selected tab its unselected colors; child 1 of each tab layout is its
	 * label.
	 */
	private void resetTabColors() {
		LinearLayout currentTab;
		switch (selectedTab) {
		case 0:
			currentTab = tabHotLayout;
			break;
		case 1:
			currentTab = tabNewLayout;
			break;
		case 2:
			currentTab = tabNearLayout;
			break;
		default:
			currentTab = null;
		}
		if (currentTab != null) { // selectedTab 初始为 -1，此时没有需要还原的标签
			TextView currentTextView = (TextView) currentTab.getChildAt(1);
			currentTab.setBackgroundColor(AppContext.getContext()
					.getResources()
					.getColor(
							R.color.settings_item_background_selected));
			if (currentTextView != null) {
				currentTextView.setTextColor(AppContext.getContext()
						.getResources()
						.getColor(R.color.settings_item_text_selected));
			}
		}
	}

	/**
	 * The listener is this fragment, so pulling down calls onRefresh and reaching the end calls
	 * onLoadMore.
	 */
	private void initListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(formatRefreshTime());
		listView.setOnItemClickListener(this);
	}

	/**
	 * Formats the current time as month-day hours:minutes, shown as the last refresh time.
	 */
	private String formatRefreshTime() {
		Date curDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return formatter.format(curDate);
	}

	/**
	 * Sends the current page with all sort and filter fields; the reply goes to
	 * FragmentCoachCallback, which is given this fragment.
	 */
	private void requestCoaches() {

		RequestParams params = new RequestParams();

		// After the filter's ok, sportsType holds the selected grid item's name, and it is sent as
		// both sports_type and cat_id.
		params.addBodyParameter("sports_type", sportsType);
		params.addBodyParameter("sex", sex);
		LogUtils.logError(getSelectedSportsName() + " ----- ");
		params.addBodyParameter("cat_id", sportsType);
		// A type of "0", meaning no restriction, is sent as an empty value; "1" private and "2"
		// club are sent as they are.
		if (type == "0") {
			params.addBodyParameter("type", "");
		} else {
			params.addBodyParameter("type", type);
		}
		// The ex_ fields come from PrefsStore and default to empty strings.
		params.addBodyParameter("ex_id",
				PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString(
				"ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString(
				"ex_code", ""));

		params.addBodyParameter("order_by", orderBy + "");

		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", limit + "");
		// x carries the stored longitude and y the latitude, each 0.0 if never stored.
		params.addBodyParameter("x", PrefsStore.getInstance().getFloat("lng", 0.0F)
				+ "");
		params.addBodyParameter("y", PrefsStore.getInstance().getFloat("lat", 0.0F) + "");

		HttpUtils client = new HttpUtils();
		// xUtils keeps cached replies to the same request for 10000 ms.
		client.configCurrentHttpCacheExpiry(10000L);

		LogUtils.logError("get data start " + ApiUrls.COACH_LIST_URL);
		client.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.COACH_LIST_URL), params,
				new FragmentCoachCallback(this));
	}

	// 获取已经选择的运动名称
	private String getSelectedSportsName() {
		// Returns the name of the first item flagged selected, or "" when none is flagged.
		if (sportsTypes != null) {
			Iterator it = sportsTypes.iterator();
			while (it.hasNext()) {
				SportsTypeFilterItem sportsType = (SportsTypeFilterItem) it
						.next();
				if (sportsType.isSelected()) {
					return sportsType.getName();
				}
			}

			return "";
		}
		return "";
	}

	/**
	 * Callers run resetPaging first, so this always asks for page 1.
	 */
	private void reloadData() {
		requestCoaches();
	}

	/**
	 * The first call binds a new CoachAdapter over coachList to the list view; later calls only
	 * tell it the list changed.
	 */
	final void refreshCoachAdapter() {
		LogUtils.logError("onFailure reply: " + coachList.size());
		if (coachAdapter == null) {
			coachAdapter = new CoachAdapter(coachList,
					getActivity());
			listView.setAdapter(coachAdapter);
		} else {
			coachAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The popup is built once; its content is set on each opening and it drops below sortAnchor
	 * with the mask shown, and onDismiss hides the mask again.
	 */
	private void showFilterPopup() {
		if (filterPopup == null) {
			filterPopup = new PopupWindow();
			filterPopup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setFocusable(true);
			filterPopup.setBackgroundDrawable(new ColorDrawable());
			filterPopup.setOutsideTouchable(false);
			filterPopup.setOnDismissListener(this);
		}
		maskView.setVisibility(View.VISIBLE);
		filterPopup.setContentView(filterView);
		filterPopup.showAsDropDown(sortAnchor);
	}

	/**
	 * Order matters: rootView must exist before initViews and initCoachViews look up views, and
	 * the list view must be set up before reloadData. Categories are fetched up front so the grid
	 * can be filled when the filter first opens.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_coach, container, false);
		initViews();
		initCoachViews();
		reloadData();
		requestSportsTypes();

		return rootView;
	}

	@Override
	public void onDismiss() {
		maskView.setVisibility(View.GONE);
		// 当popup取消时，程序会自动调用本方法，在这里去reset颜色
		filterLayout.setBackgroundColor(getResources().getColor(
				R.color.settings_item_background_selected));
		((TextView) filterLayout.getChildAt(1)).setTextColor(getResources()
				.getColor(R.color.settings_item_text_selected));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// All flags are cleared first, so the toggle always leaves the tapped item selected and
		// exactly one item chosen. For example, with "不限" at 0 selected, tapping id 2 clears 0 and
		// selects 2; tapping 2 again keeps it selected.
		if (parent == categoryGrid) {

			Iterator it = sportsTypes.iterator();
			while (it.hasNext()) {
				SportsTypeFilterItem sportsType = (SportsTypeFilterItem) it
						.next();
				if (sportsType.isSelected()) {
					sportsType.setSelected(false);
				}
			}
			((SportsTypeFilterItem) sportsTypes.get((int) id))
					.setSelected(!((SportsTypeFilterItem) sportsTypes
							.get((int) id)).isSelected());

			categoryAdapter.notifyDataSetChanged();
		} else {
			// ListView reports id -1 for header and footer rows, so those clicks open nothing.
			int index = (int) id;
			if (index != -1) {
				CoachInfo coach = (CoachInfo) coachList.get(index);

				Intent intent = new Intent(Intent.ACTION_MAIN); // 新建一个Intent
				intent.setClass(getActivity(), CoachActivity.class); // 设置Intent要启动的类
				intent.putExtra("coach", coach);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(intent); // 启动
			}
		}

	}

	boolean loadingMore;

	/**
	 * loadingMore is set before the request, and no new page is asked for while it stays true.
	 * From page 1 a load asks for page 2.
	 */
	@Override
	public void onLoadMore() {
		if (!loadingMore) {
			loadingMore = true;
			if (hasMore) {
				page++;
				requestCoaches();
			} else {

				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
			}

		}

	}

	/**
	 * Clears the rows and returns to page 1 before requesting.
	 */
	@Override
	public void onRefresh() {
		resetPaging();
		LogUtils.logError("onRefresh   " + page + "   " + limit);
		requestCoaches();
	}

	/**
	 * Ends both the refresh and load-more indicators and stamps the current time as the last
	 * refresh.
	 */
	final void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(formatRefreshTime());
	}

	/**
	 * Must run before requestCoaches: it empties the list, shows the empty list, and re-enables
	 * pull-to-load that onLoadMore may have turned off.
	 */
	private void resetPaging() {
		listView.setPullLoadEnable(true);
		coachList.clear();
		page = 1;
		refreshCoachAdapter();
		hasMore = true;
		pageOffset = 0;
	}

	/**
	 * 取出用户的细节选择.
	 */
	private void readFilterSelection() {
		// Maps the checked radio ids to codes "0", "1" and "2"; an unmatched id keeps the previous
		// value.
		switch (sexGroup.getCheckedRadioButtonId()) {
		case R.id.sex_btn_unknow:
			sex = "0";
			break;
		case R.id.sex_btn_male:
			sex = "1";
			break;
		case R.id.sex_btn_female:
			sex = "2";
			break;
		default:
		}
		switch (typeGroup.getCheckedRadioButtonId()) {
		case R.id.type_btn_unknow:
			type = "0";
			break;
		case R.id.type_btn_private:
			type = "1";
			break;
		case R.id.type_btn_club:
			type = "2";
			break;
		default:
		}

		// sportsType becomes the selected category's name, or "" if none is selected.
		sportsType = getSelectedSportsName();

	}

	/**
	 * Fetches the category list by GET; the reply goes to FragmentCoachSportsTypesCallback, which
	 * is given this fragment.
	 */
	private void requestSportsTypes() {
		HttpUtils hc = new HttpUtils();
		hc.send(HttpMethod.GET, ApiUrls.withQuery(ApiUrls.SPORT_TYPE_LIST_URL),
				new FragmentCoachSportsTypesCallback(this));
	}

	/**
	 * 更新筛选浮层GRID
	 */
	private void refreshCategoryAdapter() {
		if (categoryAdapter == null) {
			categoryAdapter = new TitleAdapter(sportsTypes, getActivity());
			categoryGrid.setAdapter(categoryAdapter);
		} else {
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 解析服务器响应的对象到客户端数组
	 * 
	 * @param response
	 */
	protected void onSportsTypesLoaded(String response) {
		// If parsing yields nothing the list stays empty and the grid is left alone. Otherwise a
		// "不限" item with id "0" is put first and selected as the default; 5 parsed categories give
		// 6 items with index 0 selected.
		sportsTypes.clear();
		JsonParser.parseInterestTags(sportsTypes, response);
		if (sportsTypes.size() > 0) {
			sportsTypes.add(0, new SportsTypeFilterItem("0", "不限"));
			((SportsTypeFilterItem)sportsTypes.get(0)).setSelected(true);
			if (categoryGrid != null) {
				refreshCategoryAdapter();
			}
		}
	}
}
