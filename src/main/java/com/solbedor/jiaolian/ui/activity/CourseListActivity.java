/*
 * Shows a paged, pull-to-refresh list of courses for a search key and condition taken from the
 * launching intent, with a grid of interest tags above it. onCreate reads the extras and builds
 * the views. It then calls loadCourses, which replays a page cached in PrefsStore or POSTs to the
 * course endpoint, and it requests the tag grid separately. Reply text reaches onCoursesLoaded and
 * onGridLoaded, which parse it into the shared courses and gridItems lists and refresh their
 * adapters. Paging state (page, hasMore, lastCourseCount, isLoadingMore) is shared by onLoadMore,
 * resetPaging and onCoursesLoaded, and onNewIntent swaps the condition and restarts at page one.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CourseAdapter;
import com.solbedor.jiaolian.ui.adapter.GridAdapter;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.app.util.TextHighlighter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;

public class CourseListActivity
extends BaseActivity
implements View.OnClickListener,
AdapterView.OnItemClickListener,
XListView.IXListViewListener {
    /**
     * Cleared by onCoursesLoaded when a short page arrives; after that, onLoadMore turns
     * pull-to-load off instead of asking for another page. resetPaging sets it back to true.
     */
    private boolean hasMore;
    private CourseAdapter courseAdapter;
    private GridAdapter gridAdapter;
    /**
     * Accumulates every loaded page, and only resetPaging empties it. onCoursesLoaded treats the
     * growth of this list since lastCourseCount as the size of the newest page.
     */
    private List courses;
    XListView listView;
    /**
     * A 1-based page number, sent as the "page" body parameter and also part of the cache key.
     */
    int page;
    /**
     * The value paired with searchKey in the request body and shown in the search bar and the
     * no-result message.
     */
    String searchCondition;
    /**
     * Used as the body parameter name in requestCourses. The value "moving_target" switches the
     * header to a fixed title and changes the no-result text.
     */
    String searchKey;
    View loadingView;
    /**
     * The threshold below which a page counts as the last one. It is also part of the cache key.
     */
    private int pageSize;
    View emptyView;
    /**
     * The size of courses after the previous parse, used to measure how many items the latest page
     * added.
     */
    private int lastCourseCount;
    /**
     * Set by onLoadMore and cleared by loadCourses when it serves a cached page. While it is set,
     * another load-more request only stops the loading indicators.
     */
    boolean isLoadingMore;
    private TextView searchTitleView;
    private TextView noResultView;
    private GridView gridView;
    /**
     * Tag items parsed from the label endpoint and shown in the grid.
     */
    List<SportsTypeFilterItem> gridItems;

    /**
     * Starts on page 1 with 8 items per page, assuming more pages exist until a short page proves
     * otherwise.
     */
    public CourseListActivity() {
        this.courses = new ArrayList();
        this.page = 1;
        this.pageSize = 8;
        this.hasMore = true;
        this.gridItems = new ArrayList();
    }

    // Cache entries are keyed by list URL, search key and condition, page and page size
    private String buildCacheKey() {
        // Key "keyword", condition "yoga", page 2 and size 8 append "keywordyoga28" to the URL.
        return ApiUrls.COURSE_LIST_URL + this.searchKey + this.searchCondition + this.page + this.pageSize;
    }

    /**
     * Gives the current time as month-day hour:minute in 24-hour form, used as XListView's
     * last-refresh label.
     */
    private String formatRefreshTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Returns an empty string when nothing is stored under the current key, which loadCourses
     * treats as a cache miss.
     */
    private String readCachedCourses() {
        return PrefsStore.getInstance().getString(this.buildCacheKey(), "");
    }

    /**
     * The plain search extras are read first. If the filter extras are present they replace both
     * the key and the condition.
     */
    private void readIntentExtras() {
        this.searchCondition = this.getIntent().getStringExtra("search_condition");
        this.searchKey = this.getIntent().getStringExtra("searchKey");
        // FilterActivity hands its pick on under its own extra names.
        if (this.getIntent().hasExtra("filter_condition_key")) {
            this.searchKey = this.getIntent().getStringExtra("filter_condition_key");
            this.searchCondition = this.getIntent().getStringExtra("filter_condition_vaule");
        }
    }

    /**
     * Creates and binds the adapter on the first call. The adapter was given the courses list
     * itself, so later calls only need to notify it.
     */
    private void refreshAdapter() {
        if (this.courseAdapter == null) {
            this.courseAdapter = new CourseAdapter(this.courses, this);
            this.listView.setAdapter(this.courseAdapter);
        } else {
            this.courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same create-once-then-notify pattern as refreshAdapter, over gridItems.
     */
    private void refreshGridAdapter() {
        if (this.gridAdapter == null) {
            this.gridAdapter = new GridAdapter(this.gridItems, this);
            this.gridView.setAdapter(this.gridAdapter);
        } else {
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * POSTs one page: the key/condition pair, the page number, the stored longitude as x and
     * latitude as y (0 when never stored), and the stored ex_id, ex_code and ex_name.
     */
    private void requestCourses() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter(this.searchKey, this.searchCondition);
        requestParams.addBodyParameter("page", String.valueOf(this.page));
        requestParams.addBodyParameter("limit", "");
        requestParams.addBodyParameter("x", String.valueOf(PrefsStore.getInstance().getFloat("lng", 0.0f)));
        requestParams.addBodyParameter("y", String.valueOf(PrefsStore.getInstance().getFloat("lat", 0.0f)));
        requestParams.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        requestParams.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        requestParams.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        // The reply goes to CourseListCallback, which is built with this activity.
        new HttpUtils().send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.HOME_COURSE_LIST_URL), requestParams, new CourseListCallback(this));
    }

    /**
     * Requests the tag list with the same location and ex_* values. There is no paging here, so it
     * runs once per onCreate.
     */
    private void requestGrid() {
        HttpUtils httpClient = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        requestParams.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        requestParams.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        requestParams.addBodyParameter("x", String.valueOf(PrefsStore.getInstance().getFloat("lng", 0.0f)));
        requestParams.addBodyParameter("y", String.valueOf(PrefsStore.getInstance().getFloat("lat", 0.0f)));
        httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.COURSE_LABEL_LIST_URL), requestParams, new CourseListTagsCallback(this));
    }

    /**
     * Makes the next reply count as page 1. It re-enables pull-to-load and empties courses. It
     * also zeroes lastCourseCount, so the short-page check counts from an empty list.
     */
    private void resetPaging() {
        this.listView.setPullLoadEnable(true);
        this.page = 1;
        this.courses.clear();
        this.hasMore = true;
        this.lastCourseCount = 0;
    }

    @Override
    protected void initContent() {
        // With the key "moving_target", a fixed title replaces the search bar. Otherwise the bar
        // is clickable and its third child shows the current condition, so searchKey and
        // searchCondition must already be read.
        this.backButton.setVisibility(View.VISIBLE);
        if ("moving_target".equals(this.searchKey)) {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText("\u8bfe\u7a0b");
            this.toolbarContainer.setVisibility(View.GONE);
        } else {
            this.titleText.setVisibility(View.GONE);
            this.toolbarContainer.setVisibility(View.VISIBLE);
            this.toolbarContainer.setOnClickListener(this);
            // Index 2 depends on the order of the toolbar container's children in the layout.
            this.searchTitleView = (TextView)this.toolbarContainer.getChildAt(2);
            this.searchTitleView.setVisibility(View.VISIBLE);
            this.searchTitleView.setText(this.searchCondition);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens SearchActivity with search type 0 and the current condition, so the search
            // starts from what is shown.
            case R.id.toolbar_container: {
                Intent intent = new Intent(AppContext.getContext(), SearchActivity.class);
                intent.putExtra("searchType", 0);
                intent.putExtra("search_condition", this.searchCondition);
                this.startActivity(intent);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903108);
        this.readIntentExtras();
        this.initHeader();
        this.initViews();
        this.loadCourses();
        // The tag grid request runs independently of the course load, and its reply may arrive
        // first.
        this.requestGrid();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.searchCondition = intent.getStringExtra("search_condition");
        this.searchTitleView.setText(this.searchCondition);
        this.onRefresh();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        if (this.courses.size() >= 1) {
            Intent intent = new Intent();
            intent.putExtra("channel", 0);
            intent.setClass(AppContext.getContext(), CourseInfoActivity.class);
            // Position 0 is taken by the list header
            AppContext.putCacheValue("course", this.courses.get(n - 1));
            this.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        this.resetPaging();
        this.requestCourses();
    }

    @Override
    public void onLoadMore() {
        if (this.isLoadingMore) {
            this.stopLoading();
            return;
        }
        this.isLoadingMore = true;
        if (this.hasMore) {
            ++this.page;
            this.loadCourses();
            return;
        }
        this.listView.stopLoadMore();
        this.listView.setPullLoadEnable(false);
    }

    /**
     * Example: page 1 parses 8 items, and 8 − 0 is not below 8, so paging continues and
     * lastCourseCount becomes 8. Page 2 adds 3, and 11 − 8 = 3 < 8, so hasMore turns false. When
     * no courses have been loaded at all, the list is hidden and the empty view and message are
     * shown instead.
     */
    final void onCoursesLoaded(String string) {
        JsonParser.parseCourseList(this.courses, string);
        if (this.courses.size() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.showNoResult();
            this.listView.setVisibility(View.GONE);
            return;
        }
        this.listView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.refreshAdapter();
        // Fewer new items than a full page means the last page was reached
        if (this.courses.size() - this.lastCourseCount < this.pageSize) {
            this.hasMore = false;
            this.listView.setPullLoadEnable(false);
        }
        this.lastCourseCount = this.courses.size();
    }

    /**
     * The grid adapter is only created once at least one tag has been parsed.
     */
    final void onGridLoaded(String string) {
        JsonParser.parseInterestTags(this.gridItems, string);
        if (this.gridItems.size() > 0) {
            this.refreshGridAdapter();
        }
    }

    final void onStatusLoaded(String string) {
    }

    /**
     * Does nothing when courses exist. For "moving_target" it shows a fixed message. Otherwise the
     * message embeds the condition in quotes, highlighted in a resource colour.
     */
    final void showNoResult() {
        if (this.courses.size() < 1) {
            if ("moving_target".equals(this.searchKey)) {
                this.noResultView.setText("\u672a\u641c\u7d22\u5230\u7ed3\u679c");
                return;
            }
            TextHighlighter.highlight(this.noResultView, "\u672a\u641c\u7d22\u5230\u201d" + this.searchCondition + "\u201d", this.searchCondition, this.getResources().getColor(2131165185));
        }
    }

    /**
     * Ends both the refresh and the load-more gestures and stamps the current time as the refresh
     * label.
     */
    final void stopLoading() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
        this.listView.setRefreshTime(this.formatRefreshTime());
    }

    /**
     * The list starts hidden with the loading view shown; onCoursesLoaded later decides between
     * showing the list and the empty view. Taps on grid tags go to CourseTagClickListener.
     */
    private void initViews() {
        this.listView = (XListView)this.findViewById(2131099768);
        this.loadingView = this.findViewById(2131099702);
        this.emptyView = this.findViewById(2131099718);
        this.listView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.noResultView = (TextView)this.findViewById(2131100084);
        this.gridView = (GridView)this.findViewById(2131099821);
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.gridView.setOnItemClickListener(new CourseTagClickListener(this));
        // Binds the empty adapter before any data arrives, so that the first parse only needs a
        // notify.
        this.refreshAdapter();
        this.initListView();
    }

    /**
     * This activity serves as both the refresh/load-more listener and the row click listener.
     */
    private void initListView() {
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(true);
        this.listView.setAutoLoadEnable(true);
        this.listView.setXListViewListener(this);
        this.listView.setRefreshTime(this.formatRefreshTime());
        this.listView.setOnItemClickListener(this);
    }

    // Uses the cached page if present, otherwise asks the server
    private void loadCourses() {
        // The cache key includes the current page, so each page is looked up on its own.
        String string = this.readCachedCourses();
        if (TextUtils.isEmpty(string)) {
            this.requestCourses();
            return;
        }
        // A cached page ends the load as a reply would, so a later load-more fetches again.
        this.stopLoading();
        this.isLoadingMore = false;
        this.loadingView.setVisibility(View.GONE);
        this.onCoursesLoaded(string);
    }
}
