/*
 * Lets the user pick a course filter from one of three tabs (sports types, date sorts, areas with
 * sub-areas) or from a grid of course labels. A pick launches CourseListActivity with the
 * filter_condition_key and filter_condition_vaule extras, then finishes this screen. The four
 * lists come from POST endpoints and are kept in static lists, so a later visit shows them without
 * new requests. tabIndex records the current tab: it drives the tab colours, which static list is
 * copied into primaryItems, and whether a row tap opens a sub-list or searches. onCreate binds the
 * views before loadInitialData because cached lists are shown at once.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.AreaFilterItem;
import com.solbedor.jiaolian.model.bean.FilterItem;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CategoryAdapter;
import com.solbedor.jiaolian.ui.adapter.TextItemAdapter;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity
extends BaseActivity
implements View.OnClickListener,
AdapterView.OnItemClickListener {
    /**
     * Sports types (request type 1). Like the other three static lists, it outlives the activity
     * and is never cleared here, so each endpoint is only asked while its list is still empty.
     */
    private static final List cachedFilterItems = new ArrayList();
    /**
     * Course labels (type 2), shown directly by the grid's adapter.
     */
    private static final List cachedCategories = new ArrayList();
    /**
     * Areas (type 4), each carrying its own sub-area list for the second column.
     */
    private static final List cachedAreas = new ArrayList();
    /**
     * Date entries (type 3), listed by the sort tab.
     */
    private static final List cachedSorts = new ArrayList();
    private ViewGroup tabAll;
    private ViewGroup tabArea;
    private ViewGroup tabSort;
    private CategoryAdapter subAdapter;
    private HttpUtils httpClient;
    /**
     * The last tapped primary row. Loading the first sports type selects it automatically.
     */
    public FilterItem selectedItem;
    public FilterItem selectedSubItem;
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    private ListView primaryList;
    private GridView categoryGrid;
    private ListView subList;
    private LinearLayout bottomPanel;
    private CategoryAdapter primaryAdapter;
    private TextItemAdapter categoryAdapter;
    /**
     * A copy of whichever static list the current tab shows. It is cleared and refilled in place,
     * so the adapter keeps the same list object.
     */
    private List primaryItems;
    private List subItems;
    /**
     * 1 is the sports-type tab, 3 the sort tab and 4 the area tab. It starts at 1 to match the
     * list loaded first.
     */
    public int tabIndex;

    public FilterActivity() {
        this.primaryItems = new ArrayList();
        this.subItems = new ArrayList();
        this.tabIndex = 1;
    }

    /**
     * type picks the endpoint: 1 sports types, 2 course labels, 3 dates, 4 areas. The same type
     * goes to the callback so onFilterDataLoaded fills the matching list.
     */
    private void requestFilterData(int type) {
        // One client is created lazily and reused for all four requests.
        if (this.httpClient == null) {
            this.httpClient = new HttpUtils();
        }
        RequestParams requestParams = new RequestParams();
        // The stored longitude and latitude are sent as x and y, defaulting to 0 when absent.
        requestParams.addBodyParameter("x", new StringBuilder(String.valueOf(PrefsStore.getInstance().getFloat("lng", 0.0f))).toString());
        requestParams.addBodyParameter("y", new StringBuilder(String.valueOf(PrefsStore.getInstance().getFloat("lat", 0.0f))).toString());
        String url = "";
        switch (type) {
            case 1: {
                url = ApiUrls.withQuery(ApiUrls.SPORTS_TYPE_LIST_URL);
                break;
            }
            case 2: {
                url = ApiUrls.withQuery(ApiUrls.COURSE_LABEL_LIST_URL);
                break;
            }
            case 3: {
                url = ApiUrls.withQuery(ApiUrls.COURSE_DATE_LIST_URL);
                break;
            }
            case 4: {
                url = ApiUrls.withQuery(ApiUrls.COURSE_AREA_LIST_URL);
            }
        }
        this.httpClient.send(HttpMethod.POST, url, requestParams, new FilterCallback(this, type));
    }

    /**
     * Highlights the tab that matches tabIndex and its second child. Type 2 uses the same tab as
     * type 1. onClick calls resetTabColor before changing tabIndex and this method after, so only
     * one tab stays highlighted.
     */
    private void setTabSelectedColor() {
        switch (this.tabIndex) {
            default: {
                return;
            }
            case 1: {
                this.tabAll.setBackgroundColor(this.getResources().getColor(2131165185));
                this.tabAll.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165185));
                return;
            }
            case 2: {
                this.tabAll.setBackgroundColor(this.getResources().getColor(2131165185));
                this.tabAll.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165185));
                return;
            }
            case 3: {
                this.tabSort.setBackgroundColor(this.getResources().getColor(2131165185));
                this.tabSort.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165185));
                return;
            }
            case 4:
        }
        this.tabArea.setBackgroundColor(this.getResources().getColor(2131165185));
        this.tabArea.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165185));
    }

    /**
     * Creates the adapter over primaryItems once, then only notifies it.
     */
    private void refreshPrimaryList() {
        if (this.primaryAdapter == null) {
            this.primaryAdapter = new CategoryAdapter(this.primaryItems, this, null);
            this.primaryList.setAdapter(this.primaryAdapter);
            return;
        }
        this.primaryAdapter.notifyDataSetChanged();
    }

    private void refreshSubList() {
        if (this.subAdapter == null) {
            this.subAdapter = new CategoryAdapter(this.subItems, this, null);
            this.subList.setAdapter(this.subAdapter);
            return;
        }
        this.subAdapter.notifyDataSetChanged();
    }

    /**
     * The type passed to the callback decides which static list the reply fills. A sports-type
     * reply only fills the primary list when nothing is selected yet. Date and area replies are
     * only stored; a tab click copies them into view later.
     */
    final void onFilterDataLoaded(String response, int type) {
        switch (type) {
            default: {
                return;
            }
            case 1: {
                // Parses into the static list, so the result persists for later visits.
                JsonParser.parseInterestTags(cachedFilterItems, response);
                if (cachedFilterItems.size() > 0 && this.selectedItem == null) {
                    this.selectedItem = (FilterItem)cachedFilterItems.get(0);
                    this.primaryItems.addAll(cachedFilterItems);
                    this.refreshPrimaryList();
                    return;
                }
                break;
            }
            case 2: {
                JsonParser.parseInterestTags(cachedCategories, response);
                if (cachedCategories.size() > 0) {
                    this.refreshCategoryGrid();
                    return;
                }
                break;
            }
            case 4: {
                JsonParser.parseRegions(cachedAreas, response);
                return;
            }
            case 3: {
                JsonParser.parseDateList(cachedSorts, response);
            }
        }
    }

    @Override
    protected void initContent() {
        this.titleText.setText("\u7b5b\u9009");
        this.backButton.setVisibility(View.VISIBLE);
    }

    // Filter lists are cached statically and only requested when still empty
    public void loadInitialData() {
        if (cachedFilterItems.size() < 1) {
            this.requestFilterData(1);
        } else {
            // The cached path mirrors the reply path: the first sports type becomes the selection
            // and fills the primary list.
            this.selectedItem = (FilterItem)cachedFilterItems.get(0);
            this.primaryItems.addAll(cachedFilterItems);
            this.refreshPrimaryList();
        }
        if (cachedCategories.size() < 1) {
            this.requestFilterData(2);
        } else {
            this.refreshCategoryGrid();
        }
        // Area and date lists are only fetched here; their tabs display them later.
        if (cachedAreas.size() < 1) {
            this.requestFilterData(4);
        }
        if (cachedSorts.size() < 1) {
            this.requestFilterData(3);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab branch does nothing when that tab is already active. Switching to this tab
            // restores the sports types, refreshes the grid, hides the sub-list and shows the
            // bottom panel.
            case R.id.tv_all: {
                if (this.tabIndex != 1) {
                    this.resetTabColor();
                    this.tabIndex = 1;
                    this.setTabSelectedColor();
                    this.primaryItems.clear();
                    this.primaryItems.addAll(cachedFilterItems);
                    this.refreshPrimaryList();
                    this.refreshCategoryGrid();
                    this.subList.setVisibility(View.GONE);
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            }
            // The sort tab lists the cached dates and hides both the sub-list and the bottom
            // panel.
            case R.id.right_tab_sort: {
                if (this.tabIndex != 3) {
                    this.resetTabColor();
                    this.tabIndex = 3;
                    this.setTabSelectedColor();
                    this.primaryItems.clear();
                    this.primaryItems.addAll(cachedSorts);
                    this.refreshPrimaryList();
                    this.subList.setVisibility(View.GONE);
                    this.bottomPanel.setVisibility(View.GONE);
                    return;
                }
                break;
            }
            // The sub-list reappears only when the last selection was an area item. Otherwise it
            // stays hidden until an area row is tapped.
            case R.id.right_tab_area: {
                if (this.tabIndex != 4) {
                    this.resetTabColor();
                    this.tabIndex = 4;
                    this.setTabSelectedColor();
                    this.primaryItems.clear();
                    this.primaryItems.addAll(cachedAreas);
                    this.refreshPrimaryList();
                    if (this.selectedItem != null && this.selectedItem instanceof AreaFilterItem) {
                        this.subList.setVisibility(View.VISIBLE);
                    }
                    this.bottomPanel.setVisibility(View.GONE);
                    return;
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903106);
        this.initHeader();
        this.initViews();
        this.loadInitialData();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (adapterView == this.primaryList) {
            this.selectedItem = (FilterItem)this.primaryItems.get(position);
            // On the area tab a tap opens the area's sub-list instead of searching. It indexes
            // cachedAreas by position, which holds because onClick filled primaryItems from
            // cachedAreas in the same order.
            // Entry 0 (附近) has no sub-list: it searches every area, as FragmentHome's does.
            if (this.tabIndex == 4 && position != 0) {
                List list = ((AreaFilterItem)cachedAreas.get(position)).getAreas();
                this.subItems.clear();
                this.subItems.addAll(list);
                this.subList.setVisibility(View.VISIBLE);
                this.refreshPrimaryList();
                this.refreshSubList();
            } else {
                // Other tabs, and the first area entry, search at once: the item's type becomes
                // the key and its display text the value. finish() closes this screen, so going
                // back from the results skips it.
                Intent intent = new Intent(AppContext.getContext(), CourseListActivity.class);
                intent.putExtra("filter_condition_key", this.selectedItem.getType());
                intent.putExtra("filter_condition_vaule", this.selectedItem.getDisplayText());
                this.startActivity(intent);
                this.finish();
            }
        }
        if (adapterView == this.subList) {
            // Indexes subItems by the row id the adapter reports, not by position.
            this.selectedSubItem = (FilterItem)this.subItems.get((int)id);
            Intent intent = new Intent(AppContext.getContext(), CourseListActivity.class);
            intent.putExtra("filter_condition_key", this.selectedSubItem.getType());
            intent.putExtra("filter_condition_vaule", this.selectedSubItem.getDisplayText());
            this.startActivity(intent);
            this.finish();
        }
        // A grid tap always searches under the fixed key "moving_target" with the label's name as
        // the value. CourseListActivity then shows its fixed-title header for that key.
        if (adapterView == this.categoryGrid) {
            Intent intent = new Intent(AppContext.getContext(), CourseListActivity.class);
            intent.putExtra("filter_condition_key", "moving_target");
            intent.putExtra("filter_condition_vaule", ((SportsTypeFilterItem)cachedCategories.get(position)).getName());
            this.startActivity(intent);
            this.finish();
        }
    }

    private void initViews() {
        this.leftPanel = (LinearLayout)this.findViewById(2131100031);
        this.rightPanel = (LinearLayout)this.findViewById(2131100035);
        this.primaryList = (ListView)this.findViewById(2131100036);
        this.bottomPanel = (LinearLayout)this.findViewById(2131099978);
        this.categoryGrid = (GridView)this.findViewById(2131099821);
        this.subList = (ListView)this.findViewById(2131100037);
        this.tabAll = (ViewGroup)this.findViewById(2131099900);
        this.tabArea = (ViewGroup)this.findViewById(2131100032);
        this.tabSort = (ViewGroup)this.findViewById(2131100034);
        // The sub-list stays hidden until an area row with children is tapped.
        this.subList.setVisibility(View.GONE);
        this.bindListeners();
    }

    /**
     * The grid's adapter wraps the static cachedCategories list directly, so a parse into it shows
     * up after a notify.
     */
    private void refreshCategoryGrid() {
        if (this.categoryAdapter == null) {
            this.categoryAdapter = new TextItemAdapter(cachedCategories, this);
            this.categoryGrid.setAdapter(this.categoryAdapter);
            return;
        }
        this.categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Restores normal colours on the tab for the current tabIndex. It must run before tabIndex
     * changes, or the old tab stays highlighted.
     */
    private void resetTabColor() {
        switch (this.tabIndex) {
            default: {
                return;
            }
            case 1: {
                this.tabAll.setBackgroundColor(this.getResources().getColor(2131165195));
                this.tabAll.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165208));
                return;
            }
            case 2: {
                this.tabAll.setBackgroundColor(this.getResources().getColor(2131165195));
                this.tabAll.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165208));
                return;
            }
            case 3: {
                this.tabSort.setBackgroundColor(this.getResources().getColor(2131165195));
                this.tabSort.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165208));
                return;
            }
            case 4:
        }
        this.tabArea.setBackgroundColor(this.getResources().getColor(2131165195));
        this.tabArea.getChildAt(1).setBackgroundColor(this.getResources().getColor(2131165208));
    }

    /**
     * This activity handles all tab clicks and the item clicks of all three lists. onClick tells
     * tabs apart by view id, and onItemClick tells lists apart by comparing the AdapterView.
     */
    private void bindListeners() {
        this.tabAll.setOnClickListener(this);
        this.tabArea.setOnClickListener(this);
        this.tabSort.setOnClickListener(this);
        this.primaryList.setOnItemClickListener(this);
        this.subList.setOnItemClickListener(this);
        this.categoryGrid.setOnItemClickListener(this);
    }

}
