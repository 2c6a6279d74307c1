/*
 * Lists coaches page by page and lets the user re-sort them with three tabs, narrow them with a
 * filter popup of sex, type and sport category, and search by a keyword that arrives in the
 * intent. Each change of sort, filter or keyword, and each pull refresh, runs resetList and then
 * requestCoaches. requestCoaches posts the current filter, sort and page together with stored
 * account fields and location, and the reply goes to CoachListCallback. Sport categories are
 * fetched separately by GET and turned by onCategoriesLoaded into a single-choice list whose first
 * item means no restriction. page, hasMore, lastCount, loadingMore and coaches are package-visible
 * fields.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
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
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;
import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

public class CoachListActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener, OnDismissListener, IXListViewListener {
    XListView listView;
    private GridView categoryGrid;
    private RadioGroup sexGroup, typeGroup;
    private TextView keywordText;
    private LinearLayout tabPopular, tabNearest, tabNewest, tabFilter;
    View emptyView, loadingView;
    private View filterAnchor, maskView, filterView;
    private PopupWindow filterPopup;

    /**
     * The adapter and the request code share this one list object; resetList clears it in place
     * rather than replacing it.
     */
    List coaches = new ArrayList();
    private CoachAdapter coachAdapter;

    private List categories = new ArrayList();
    private TitleAdapter categoryAdapter;
    int page = 1;
    /**
     * Sent as the limit parameter, so each page asks for 8 coaches.
     */
    int pageSize = 8;
    /**
     * Codes sent as order_by: popular 3, newest 2, nearest 1. orderBy stays 0 until a sort tab is
     * chosen.
     */
    private final int sortOrderPopular = 3, sortOrderNewest = 2, sortOrderNearest = 1;
    private int orderBy = 0;
    /**
     * Filter values are kept as strings. sex and type become "0", "1" or "2" from the radio
     * buttons, while sportsType becomes the name of the selected category, for example "不限" for
     * the item onCategoriesLoaded puts first, or "" when nothing is selected.
     */
    private String sex = "0", type = "0", sportsType = "0";
    private String keyword;
    boolean hasMore = true;
    int lastCount;

    /**
     * -1 means no sort tab is highlighted. Values 0, 1 and 2 map to tabPopular, tabNewest and
     * tabNearest, matching the tab_sort_1, tab_sort_2 and tab_sort_3 cases in onClick.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_list_activity);
        // The keyword is read before the first request so that loadCoaches already sends it.
        readSearchCondition();
        initHeader();
        initViews();
        loadCoaches();
        // Categories are requested right away so the filter popup can usually build its grid
        // without waiting; setupFilterView asks again if the list is still empty.
        requestCategories();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new search replaces the keyword, shows it in the toolbar and restarts the list from
        // page 1.
        keyword = intent.getStringExtra("search_condition");
        keywordText.setText(keyword);
        resetList();
        loadCoaches();

    }

    private void readSearchCondition() {
        keyword = getIntent().getStringExtra("search_condition");
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.coach_listview);
        filterAnchor = findViewById(R.id.filter_anchor);
        maskView = findViewById(R.id.mask);
        loadingView = findViewById(R.id.loading_layout);
        emptyView = findViewById(R.id.coach_empty_layout);
        // The resetPwd view acts as a reload button here: onClick resets the list and requests
        // page 1 again.
        findViewById(R.id.resetPwd).setOnClickListener(this);
        findViewById(R.id.repwd).setVisibility(View.GONE);
        tabPopular = (LinearLayout) findViewById(R.id.tab_sort_1);
        tabNewest = (LinearLayout) findViewById(R.id.tab_sort_2);
        tabNearest = (LinearLayout) findViewById(R.id.tab_sort_3);
        tabFilter = (LinearLayout) findViewById(R.id.tab_filter);
        tabPopular.setOnClickListener(this);
        tabNearest.setOnClickListener(this);
        tabNewest.setOnClickListener(this);
        tabFilter.setOnClickListener(this);
        // The anchor is hidden but still positions the filter popup through showAsDropDown.
        filterAnchor.setVisibility(View.GONE);
        setupListView();
    }

    private void setupFilterView() {
        sexGroup = (RadioGroup) filterView.findViewById(R.id.sex_group);
        typeGroup = (RadioGroup) filterView.findViewById(R.id.type_group);
        categoryGrid = (GridView) filterView.findViewById(R.id.category_grid);
        categoryGrid.setOnItemClickListener(this);
        // If categories are not loaded yet, the grid is filled later by onCategoriesLoaded, which
        // checks that categoryGrid exists.
        if (categories.size() > 0) {
            setupCategoryGrid();
        } else {
            requestCategories();
        }
        filterView.findViewById(R.id.done_button).setOnClickListener(this);
        filterView.findViewById(R.id.reset_button).setOnClickListener(this);
    }

    /**
     * Gives the tab recorded in currentTab its resting look, sort_selected_background with
     * sort_select_text, the same pair onDismiss puts back on the filter tab. onClick calls it
     * before changing currentTab so that only the new tab keeps sort_background and sort_text. The
     * label is taken to be the tab's second child.
     */
    private void resetTabHighlight() {
        LinearLayout currentTabView = null;
        switch (currentTab) {
            case 0:
                currentTabView = tabPopular;
                break;
            case 1:
                currentTabView = tabNewest;
                break;
            case 2:
                currentTabView = tabNearest;
                break;
            default:
                break;
        }
        if (null != currentTabView) {
            TextView tv = (TextView) currentTabView.getChildAt(1);
            currentTabView.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.sort_selected_background));
            if (null != tv) {
                tv.setTextColor(AppContext.getContext().getResources().getColor(R.color.sort_select_text));
            }
        }
    }

    private void setupListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getCurrentTime());
        listView.setOnItemClickListener(this);
    }

    private String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    private void requestCoaches() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sports_type", sportsType);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("keyword", keyword);
        LogUtils.logError(getSelectedCategory() + " ----- ");
        // cat_id carries the same sportsType value as sports_type.
        params.addBodyParameter("cat_id", sportsType);
        // A type of "0" is sent as an empty type value; "1" and "2" are sent as they are.
        if (type == "0") {
            params.addBodyParameter("type", "");
        } else {
            params.addBodyParameter("type", type);
        }
        // Stored account fields go with every request and fall back to empty strings when absent.
        params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        params.addBodyParameter("order_by", orderBy + "");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", pageSize + "");
        // x is the stored longitude and y the stored latitude; when either is missing it is 0 and
        // is sent as "0.0".
        params.addBodyParameter("x", PrefsStore.getInstance().getFloat("lng", 0) + "");
        params.addBodyParameter("y", PrefsStore.getInstance().getFloat("lat", 0) + "");
        HttpUtils client = new HttpUtils();
        // Each request uses a new client with a 10-second cache expiry.
        client.configCurrentHttpCacheExpiry(10000L);
        LogUtils.logError("get data start " + ApiUrls.COACH_LIST_URL);
        client.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.COACH_LIST_URL), params, new CoachListCallback(this));

    }

    /**
     * Returns the name of the first category marked selected, or "" when none is, so it yields a
     * name, not the category id.
     */
    private String getSelectedCategory() {
        if (null != categories) {
            for (Object o : categories) {
                SportsTypeFilterItem filterItem = (SportsTypeFilterItem) o;
                if (filterItem.isSelected()) {
                    return filterItem.getName();
                }
            }
        }
        return "";
    }

    private void loadCoaches() {
        requestCoaches();
    }

    /**
     * The first call creates the adapter on the coaches list and attaches it; later calls only
     * notify, so resetList can show the emptied list at once.
     */
    final void updateAdapter() {
        LogUtils.logError("onFailure reply: " + coaches.size());
        if (coachAdapter == null) {
            coachAdapter = new CoachAdapter(coaches, this);
            listView.setAdapter(coachAdapter);
        } else {
            coachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The popup is built once and reused. Each showing sets filterView as its content and shows
     * the mask first, and onDismiss hides the mask again.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new PopupWindow();
            filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setFocusable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable());
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOnDismissListener(this);
        }
        maskView.setVisibility(View.VISIBLE);
        filterPopup.setContentView(filterView);
        filterPopup.showAsDropDown(filterAnchor);
    }

    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(getCurrentTime());
    }

    /**
     * Empties the list and returns paging to its start; updateAdapter runs right after clear so
     * the old rows disappear before the new request returns.
     */
    private void resetList() {
        listView.setPullLoadEnable(true);
        coaches.clear();
        page = 1;
        updateAdapter();
        hasMore = true;
        lastCount = 0;
    }

    /**
     * Called from onDismiss, so any closing of the popup stores the chosen sex, type and category,
     * even through the reset button. A checked id outside the listed cases keeps the previous
     * value.
     */
    private void readFilterSelection() {
        switch (sexGroup.getCheckedRadioButtonId()) {
            case R.id.option_0:
                sex = "0";
                break;
            case R.id.option_1:
                sex = "1";
                break;
            case R.id.option_2:
                sex = "2";
                break;
        }
        switch (typeGroup.getCheckedRadioButtonId()) {
            case R.id.type_option_0:
                type = "0";
                break;
            case R.id.type_option_1:
                type = "1";
                break;
            case R.id.type_option_2:
                type = "2";
                break;
        }
        sportsType = getSelectedCategory();
    }

    private void requestCategories() {
        new HttpUtils().send(HttpMethod.GET, ApiUrls.withQuery(ApiUrls.SPORT_TYPE_LIST_URL), new CoachListCategoriesCallback(this));
    }

    private void setupCategoryGrid() {
        if (null == categoryAdapter) {
            categoryAdapter = new TitleAdapter(categories, this);
            categoryGrid.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces categories with the parsed list. Only when parsing yields items is a "不限" item with
     * id "0" inserted at index 0 and marked selected, so after a fresh load the default choice is
     * no restriction. The grid is refreshed only when the filter view has been built.
     */
    protected void onCategoriesLoaded(String res) {
        categories.clear();
        JsonParser.parseInterestTags(categories, res);
        if (categories.size() > 0) {
            categories.add(0, new SportsTypeFilterItem("0", "不限"));
            ((SportsTypeFilterItem) categories.get(0)).setSelected(true);
            if (categoryGrid != null) {
                setupCategoryGrid();
            }
        }
    }

    /**
     * Shows msg in the app_toast layout, centered, for the short duration.
     */
    final void showToast(String msg) {
        LayoutInflater inflater = LayoutInflater.from(CoachListActivity.this);
        View view = inflater.inflate(R.layout.app_toast, null);
        TextView contentText = (TextView) view.findViewById(R.id.content);
        contentText.setText(msg);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // 自定义布局
        toast.setView(view);
        // 显示toast
        toast.show();
    }

    @Override
    protected void initContent() {
        // The plain title is hidden and the toolbar acts as a search box whose third child shows
        // the keyword; tapping it opens SearchActivity through onClick.
        titleText.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        toolbarContainer.setVisibility(View.VISIBLE);
        toolbarContainer.setOnClickListener(this);
        keywordText = (TextView) toolbarContainer.getChildAt(2);
        keywordText.setVisibility(View.VISIBLE);
        keywordText.setText(keyword);
    }

    @Override
    public void onRefresh() {
        resetList();
        LogUtils.logError("onRefresh   " + page + "   " + pageSize);
        requestCoaches();
    }

    @Override
    public void onLoadMore() {
        // A second load-more while one is flagged as in progress is ignored.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        if (hasMore) {
            page++;
            loadCoaches();
        } else {
            // With no more pages the footer stops and pull-to-load is turned off until resetList
            // enables it again.
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
        }
    }

    boolean loadingMore = false;

    @Override
    public void onItemClick(AdapterView parent, View v, int pos, long id) {
        // Category taps clear every selection and then toggle the tapped item, which was just
        // cleared, so it always ends selected and the grid acts as single choice. id is used as
        // the index into categories.
        if (parent == categoryGrid) {
            for (Object o : categories) {
                SportsTypeFilterItem categoryItem = (SportsTypeFilterItem) o;
                if (categoryItem.isSelected()) {
                    categoryItem.setSelected(false);
                }
            }
            ((SportsTypeFilterItem) categories.get((int) id)).setSelected(!((SportsTypeFilterItem) categories.get((int) id)).isSelected());
            categoryAdapter.notifyDataSetChanged();
        } else {
            // Coach rows are looked up by id, not pos; an id of -1 is skipped and nothing opens.
            int targetPos = (int) id;
            if (targetPos != -1) {
                CoachInfo coach = (CoachInfo) coaches.get(targetPos);
                // Opens CoachActivity with the tapped CoachInfo as the "coach" extra.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(this, CoachActivity.class);
                intent.putExtra("coach", coach);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetPwd:
                resetList();
                loadCoaches();
                break;
            case R.id.tab_sort_1:
                // Tapping the tab that is already current does nothing. Otherwise orderBy is set,
                // the old tab is repainted, this tab is highlighted and the list reloads from page
                // 1; for example, tab_sort_1 sends order_by 3.
                if (currentTab != 0) {
                    orderBy = sortOrderPopular;
                    resetTabHighlight();
                    currentTab = 0;
                    tabPopular.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.sort_background));
                    ((TextView) tabPopular.getChildAt(1))
                            .setTextColor(AppContext.getContext().getResources().getColor(R.color.sort_text));
                    resetList();
                    loadCoaches();
                }
                break;
            case R.id.tab_sort_2:
                if (currentTab != 1) {
                    orderBy = sortOrderNewest;
                    resetTabHighlight();
                    currentTab = 1;
                    tabNewest.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.sort_background));
                    ((TextView) tabNewest.getChildAt(1)).setTextColor(AppContext.getContext()
                            .getResources().getColor(R.color.sort_text));
                    resetList();
                    loadCoaches();
                }
                break;
            case R.id.tab_sort_3:
                if (currentTab != 2) {
                    resetTabHighlight();
                    currentTab = 2;
                    orderBy = sortOrderNearest;
                    tabNearest.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.sort_background));
                    ((TextView) tabNearest.getChildAt(1)).setTextColor(AppContext.getContext()
                            .getResources().getColor(R.color.sort_text));
                    resetList();
                    loadCoaches();
                }
                break;
            case R.id.tab_filter:
                // The filter view is inflated and wired once, on the first tap of the filter tab.
                if (filterView == null) {
                    filterView = View.inflate(this, R.layout.coach_filter_view,
                            null);
                    setupFilterView();
                }
                tabFilter.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.sort_background));
                ((TextView) tabFilter.getChildAt(1)).setTextColor(AppContext.getContext()
                        .getResources().getColor(R.color.sort_text));
                showFilterPopup();
                break;
            case R.id.toolbar_container:
                // The search screen gets searchType 1 and the current keyword to start from.
                Intent i = new Intent(AppContext.getContext(), SearchActivity.class);
                i.putExtra("searchType", 1);
                i.putExtra("search_condition", keyword);
                startActivity(i);
                break;
            case R.id.reset_button:
                // Reset only closes the popup; onDismiss still reads the radio buttons, and no
                // request is sent.
                filterPopup.dismiss();
                break;
            case R.id.done_button:
                // dismiss runs onDismiss before returning, so the new sex, type and sportsType are
                // stored before resetList and loadCoaches send them.
                filterPopup.dismiss();
                resetList();
                loadCoaches();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Hides the mask, stores the filter choice and returns the filter tab to its resting
        // colors.
        maskView.setVisibility(View.GONE);
        readFilterSelection();
        tabFilter.setBackgroundColor(getResources().getColor(R.color.sort_selected_background));
        ((TextView) tabFilter.getChildAt(1)).setTextColor(getResources().getColor(
                R.color.sort_select_text));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
