/*
 * Search screen for courses (searchType 0) or coaches (searchType 1), with the type taken from the
 * launching intent. onCreate reads the extras, wires the views, shows the search history for that
 * type from PrefsStore and, except for coach searches, shows popular tags in a grid. The tags come
 * from the static searchResults list if it is already filled; otherwise they are fetched by POST
 * and handed to SearchCallback. Submitting from the "搜索" text or the keyboard search key saves the
 * query to the history, opens CourseListActivity or CoachListActivity with the query and
 * searchKey, and finishes this screen. The history is stored as one string per type, with entries
 * joined by ",-,".
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.GridAdapter;
import com.solbedor.jiaolian.ui.adapter.TextListAdapter;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索动作处理
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /** 搜索历史列表 **/
    List historyItems;
    /** 搜索结果列表 **/
    static final List searchResults = new ArrayList();
    
    /** 搜索结果网格适配器 **/
    private GridAdapter gridAdapter;
    /** 搜索历史适配器 **/
    private TextListAdapter historyAdapter;
    
    /** 搜索历史纵向滚动 **/
    private ScrollView historyScroll;
    private ListView historyListView;
    private TextView clearHistoryView;
    /**
     * Shown in place of the history list when no history exists for this type.
     */
    private View emptyView;
    
    /** 搜索结果 **/
    private LinearLayout resultContainer;
    /**
     * Grid of popular tags; it stays hidden until refreshResultGrid has data to show.
     */
    private GridView resultGrid;
    
    /**
     * 可进行搜索的类型
     * 
     * 0代表课程
     * 1代表教练
     */
    private int searchType;

    /**
     * 搜索标识
     */
    String searchKey;
    /** 搜索框 **/
    EditText searchInput;
    
    /**
     * 搜索条件
     */
    String searchText;
    
    /**
     * Text passed in by the caller; initHistory copies it into searchInput and searchText.
     */
    private String searchCondition;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        
        readIntentExtras();
        initHeader();
        findViews();
        bindListeners();
        // initHistory dereferences searchInput, which is assigned only in initContent.
        initHistory();
        loadSearchResults();
    }
    
    /**
     * 处理搜索
     */
    void performSearch(String searchText) {
        // The searchText parameter shadows the field here; it holds the text that is parsed into
        // the shared static searchResults list.
        JsonParser.parseInterestTags(searchResults, searchText);
        // An empty parse result leaves the grid untouched and the container hidden.
        if(searchResults.size() > 0) {
            refreshResultGrid();
            
            resultContainer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 开始搜索
     */
    void startSearch(boolean saveHistory) {
        
        // When saveHistory is false the input box is not read again, so the query sent is whatever
        // searchText already holds.
        if(saveHistory) {
            
            searchText = searchInput.getText().toString().trim();
            if(TextUtils.isEmpty(searchText)) {
                DialogUtils.showCenteredToast("请输入搜索内容！");
                return;
            }
            
            saveSearchHistory(searchText);
        }
        
        // A searchType other than 0 or 1 opens no screen but still reaches finish().
        switch(searchType) {
        case 0:
            // 跳转到课程列表
            Intent courseList = new Intent(AppContext.getContext(), CourseListActivity.class);
            courseList.putExtra("search_condition", searchText);
            courseList.putExtra("searchKey", searchKey);
            
            startActivity(courseList);
            break;
        case 1:
            // 跳转到教练列表
            Intent coachList = new Intent(AppContext.getContext(), CoachListActivity.class);
            coachList.putExtra("search_condition", searchText);
            coachList.putExtra("searchKey", searchKey);
            
            startActivity(coachList);
            break;
        }
        
        // Finishing removes the search screen, so going back from the result list skips it.
        finish();
    }
    
    /**
     * 保存搜索历史
     * 
     * @param searchItem 搜索条目
     */
    private void saveSearchHistory(String searchItem) {
        // One history key per type, for example "searchHostory0" for courses; the spelling must
        // match loadSearchHistory and clearHistory.
        String key = "searchHostory" + searchType;
        StringBuffer buffer = new StringBuffer();
        
        List items = loadSearchHistory();
        if(items != null && items.size() > 0) {
            // Removing before inserting moves a repeated query to the front without duplicating
            // it. For example, [a,b,c] plus "b" is stored as "b,-,a,-,c". The list has no size
            // limit.
            if(items.contains(searchItem)) {
                items.remove(searchItem);
            }
            
            items.add(0, searchItem);
            
            // 每项以,-,之间隔开
            for(int i = 0; i < items.size(); i++) {
                if(i != 0) {
                    buffer.append(",-,");
                }
                
                buffer.append(items.get(i));
            }
            
        } else {
            // With no stored history the first query is written alone, with no separator.
            buffer.append(searchItem);
        }
        
        PrefsStore.getInstance().putString(key, buffer.toString());
    }
    
    /**
     * 加载搜索结果
     */
    private void loadSearchResults() {
        // 搜索教练时不加载热门
        if(searchType != 1) {
            // searchResults is static, so tags loaded by an earlier instance are reused and no
            // request is sent.
            if(searchResults.size() > 0) {
                resultContainer.setVisibility(View.VISIBLE);
                refreshResultGrid();
                
            } else {
                // 获取课程搜索热门
                HttpUtils httpClient = new HttpUtils();
                RequestParams entity = new RequestParams();
                entity.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
                entity.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
                entity.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
                // The stored longitude and latitude (default 0) are sent as decimal strings, for
                // example 116.4 becomes "116.4".
                entity.addBodyParameter("x", new StringBuilder(String.valueOf(PrefsStore.getInstance().getFloat("lng", 0))).toString());
                entity.addBodyParameter("y", new StringBuilder(String.valueOf(PrefsStore.getInstance().getFloat("lat", 0))).toString());
                
                httpClient.send(
                        HttpMethod.POST, 
                        ApiUrls.withQuery(ApiUrls.COURSE_LABEL_LIST_URL), 
                        entity, 
                        new SearchCallback(this));
                
            }
        }
        
    }
    
    /**
     * 刷新搜索结果列表
     */
    private void refreshResultGrid() {
        // The adapter is built once over the shared list; later calls only notify it, because it
        // already holds the same list.
        if(gridAdapter == null) {
            gridAdapter = new GridAdapter(searchResults, this);
            resultGrid.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }
    
    private void readIntentExtras() {
        Intent intent = getIntent();
        searchType = intent.getIntExtra("searchType", -1);
        searchCondition = intent.getStringExtra("search_condition");
        
        // A missing extra gives -1. finish() does not return from onCreate, so the rest of
        // onCreate still runs with searchType -1.
        if(searchType == -1) {
            DialogUtils.showFailToast("不明来源");
            finish();
        }
    }
    
    private void findViews() {
        historyScroll = (ScrollView) findViewById(R.id.activity_search_scroll_list);
        // Called right after historyScroll is found, because setupScrollView dereferences it.
        setupScrollView();
        historyListView = (ListView) findViewById(R.id.search_list_history);
        clearHistoryView = (TextView) findViewById(R.id.search_txt_del);
        emptyView = findViewById(R.id.search_txt_none);
        
        resultContainer = (LinearLayout) findViewById(R.id.container_search_results);
        resultGrid = (GridView) findViewById(R.id.search_result_grid);
        
        resultContainer.setVisibility(View.GONE);
        resultGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
    
    private void bindListeners() {
        clearHistoryView.setOnClickListener(this);
        resultGrid.setOnItemClickListener(new SearchResultClickListener(this));
        historyListView.setOnItemClickListener(new SearchKeywordClickListener(this));
    }
    
    private void initHistory() {
        if(!TextUtils.isEmpty(searchCondition)) {
            searchInput.setText(searchCondition);
            searchInput.setSelection(searchCondition.length());
            searchText = searchCondition;
        }
        
        historyItems = loadSearchHistory();
        if(historyItems != null && historyItems.size() > 0) {
            historyAdapter = new TextListAdapter(historyItems, AppContext.getContext());
            historyListView.setAdapter(historyAdapter);
            // A ListView inside a ScrollView is given an explicit height that fits all history
            // items.
            setListViewHeight(historyListView, historyAdapter.getCount(), historyItems);
            
        } else {
            
            // With no history, a coach search keeps the scroll area visible while a course search
            // hides it; both show emptyView.
            if(searchType == 1) {
                historyScroll.setVisibility(View.VISIBLE);
            } else {
                historyScroll.setVisibility(View.GONE);
            }
            
            clearHistoryView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Returns null rather than an empty list when nothing is stored, so callers check for null.
     * Empty segments are dropped, and a query that itself contains ",-," comes back as separate
     * entries.
     */
    private List loadSearchHistory() {
        List items = null;
        
        String key = "searchHostory" + searchType;
        String str = PrefsStore.getInstance().getString(key, "");
        if(!TextUtils.isEmpty(str)) {
            String[] strs = str.split(",-,");
            
            if(strs != null && strs.length > 0) {
                items = new ArrayList();
                for(int i = 0; i < strs.length; i++) {
                    if(!TextUtils.isEmpty(strs[i])) {
                        items.add(strs[i]);
                    }
                }
            }
        }
        
        return items;
    }
    
    private void clearHistory() {
        // 选中清空搜索历史，清空所有搜索历史
        String key = "searchHostory" + searchType;
        // An empty string is what loadSearchHistory reads as no history.
        PrefsStore.getInstance().putString(key, "");
        
        if(historyItems != null && historyItems.size() > 0) {
            // The list is cleared in place because historyAdapter holds this same list.
            historyItems.clear();
            historyScroll.setVisibility(View.GONE);
        }
        
        if(historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        
        ViewGroup.LayoutParams params = historyListView.getLayoutParams();
        // The height is reset because setListViewHeight set it explicitly; otherwise the empty
        // list would keep its old size.
        params.height = 0;
        historyListView.setLayoutParams(params);
        
        clearHistoryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 设置搜索历史的滚动视图
     */
    private void setupScrollView() {
        // Lets the ScrollView take focus before its children.
        historyScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        historyScroll.setFocusable(true);
        historyScroll.setFocusableInTouchMode(true);
        
        historyScroll.setOnTouchListener(new SearchTouchListener(this));
    }
    
    /**
      * 在ScrollView中设置ListView高度
     */
    public void setListViewHeight(ListView listView, int size, List datas) {
        // 验证逻辑
        if (size < 0 || listView == null || datas == null) {
            return;
        }
        
        // 条目高度 * 一定数量  
        ListAdapter listAdapter = listView.getAdapter();  
        if (listAdapter == null) {
            return;
        }
        
        int showSize = size;
        int totalHeight = 0;  
        // Only min(size, adapter count) items are measured.
        if (listAdapter.getCount() < showSize) {
            showSize = listAdapter.getCount();
        }
        for (int i = 0; i < showSize; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);  
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            listItem.measure(0, 0);  // 计算子项View的宽高 
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度 
        }  

        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // Dividers are counted for all adapter items minus one; for example, 3 items of 40px with
        // a 1px divider give 120 + 2 = 122.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); 
        listView.setLayoutParams(params);
    }
    
    @Override
    protected void initContent() {
        titleText.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        
        toolbarContainer.setVisibility(View.VISIBLE);
        // The search box is taken as the second child (index 1) of toolbarContainer.
        searchInput = (EditText) toolbarContainer.getChildAt(1);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setOnEditorActionListener(this);
        
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("搜索");
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.search_txt_del:
            clearHistory();
            break;
        case R.id.right_text:
            // Sets searchKey before startSearch so the list screen receives it in the intent.
            searchKey = "keyword";
            startSearch(true);
            break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 获取用户输入后的回车键
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            searchKey = "keyword";
            startSearch(true);
        }
        // Returning false lets the input method's default handling of the action go on as well.
        return false;
    }
}
