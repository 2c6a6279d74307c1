/*
 * Shows the user's favourite courses (type 1) or followed coaches (type 2) as a paged
 * pull-to-refresh list, with the type fixed by the launching Intent. onCreate reads the type,
 * builds the matching list and adapter, then loadPage either replays a page string cached in
 * PrefsStore under a key made from the list URL, page and page size, or POSTs the page request
 * with a CollectCallback. showResult parses a page into the shared list, switches between list and
 * empty view, and uses loadedCount to decide whether more pages exist. Pull-down refresh resets
 * paging and always goes to the network; pull-up load advances page through loadPage.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;
import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CoachAdapter;
import com.solbedor.jiaolian.ui.adapter.FavoriteCourseAdapter;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * My favourite
 */
public class CollectActivity extends BaseActivity implements
		OnClickListener, IXListViewListener , OnItemClickListener {

	/**
	 * Intent "type" values; readIntent compares against these, and type then picks the list,
	 * adapter, URL and title used everywhere else.
	 */
	public static int TYPE_COLLECT = 1;
	public static int TYPE_FOLLOW = 2;//关注教练

	/** 课程 */
	private FavoriteCourseAdapter collectAdapter;

	/** 教练 */
	private CoachAdapter followAdapter;
	/**
	 * The loading view is shown by initViews; emptyView replaces listView whenever a parsed page
	 * leaves the active list empty.
	 */
	View loadingView;
	View emptyView;
	
	XListView listView;
	private HttpUtils httpClient;
	/**
	 * Only the list matching type is created in readIntent and the other stays null, so each
	 * access has to sit behind a type check.
	 */
	List collectList = null;
	List followList = null;

	// 当前刷新加载的页数
	int page = 1;
	// 每页的数量
	private int pageSize = 10;
	// 每页索引开始的位置
	private int loadedCount = 0;
	// 是否有更多数据
	private boolean hasMore = true;
	// 点击上个页面的type
	int type = -1;
	
	/**
	 * Set when a load-more starts; while it is set, further pull-ups only stop the indicators
	 * through finishRefresh.
	 */
	boolean loadingMore = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard_list);
		// readIntent has to run first: it sets type and creates the list that initListView,
		// refreshAdapter and loadPage depend on.
		readIntent();
		initHeader();
		initViews();
		bindRetry();
		initListView();
		// Binds an adapter over the still-empty list before any data arrives, so showResult's
		// paging check, which needs a non-null adapter, applies from the first page on.
		refreshAdapter();
		loadPage();
	}
	
	private void bindRetry() {
		findViewById(R.id.btn_retry).setOnClickListener(this);
	}

	private void readIntent() {
		// A missing extra yields -1, which falls to the else branch: a failure toast and finish().
		type = getIntent().getIntExtra("type", -1);//1是收藏课程，2是关注教练的
		if (type == TYPE_COLLECT) {
			collectList = new ArrayList();
		} else if (type == TYPE_FOLLOW) {
			followList = new ArrayList();
		} else {
			DialogUtils.showFailToast("来源不明");
			finish();
		}
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.lv_data_list);
		loadingView = findViewById(R.id.ll_loading_layout);
		emptyView = findViewById(R.id.rl_empty_layout);
		// Loading is visible and the empty view hidden until the first result is handled.
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}
	

	/*
	 * 启动刷新
	 */
	private void initListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// Auto-load is off, so onLoadMore waits for an explicit pull-up.
		listView.setAutoLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime(currentTime());
		listView.setOnItemClickListener(this);
		listView.setOnItemClickListener(new CollectItemClickListener(CollectActivity.this));
	}

	private String currentTime() {
		// Month-day hour:minute stamp shown as the list's last refresh time.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			// Hides the empty view and performs a full refresh from page 1.
			emptyView.setVisibility(View.GONE);
			onRefresh();
			break;

		}
	}

	/**
	 * A non-empty string stored under the buildCacheKey key is shown directly. The network is only
	 * asked when that entry is empty or absent.
	 */
	private void loadPage() {
		String cached = loadCache();
		if (TextUtils.isEmpty(cached)) {
			requestPage();
		} else {
			showResult(cached);
		}
	}

	/**
	 * The key is plain string concatenation of URL, page and size; for page 2 with pageSize 10 it
	 * is the list URL followed by "210". Any type other than TYPE_COLLECT uses the coach URL.
	 */
	private String buildCacheKey() {
		if (type == TYPE_COLLECT) {
			return ApiUrls.COURSE_LIST_URL + page + pageSize;
		} else {
			return ApiUrls.COACH_LIST_URL + page + pageSize;
		}
	}

	private void requestPage() {
		// Page and size go as form body fields; the second page sends page=2 and size=10.
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("size", pageSize + "");
		String url;
		// The course list sends the stored longitude and latitude (prefs keys lng and lat, default
		// 0) as x and y.
		if(type == TYPE_COLLECT){
			// 经度
			params.addBodyParameter("x", PrefsStore.getInstance().getFloat("lng", 0) + "");
			// 纬度
			params.addBodyParameter("y", PrefsStore.getInstance().getFloat("lat", 0) + "");
			LogUtils.logError("x:" + PrefsStore.getInstance().getFloat("lng", 0) + "y:" + PrefsStore.getInstance().getFloat("lat", 0) );
			url = ApiUrls.withQuery(ApiUrls.MY_FAVORITE_COURSE_LIST_URL);
		}else{
			url = ApiUrls.withQuery(ApiUrls.MY_FAVORITE_COACH_LIST_URL);
		}
		// Account fields stored in PrefsStore; missing values are sent as empty strings.
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		
		
		
		// Coordinates are added here for both list types, so the coach request also carries x and
		// y.
		String longitude = PrefsStore.getInstance().getFloat("lng",(float) 0.0) + "";
		String latitude = PrefsStore.getInstance().getFloat("lat",(float) 0.0) + "";
		params.addBodyParameter("x", longitude+"");
		params.addBodyParameter("y", latitude+"");
		// The client is created lazily once and reused for later pages and refreshes.
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		LogUtils.logError(ApiUrls.withQuery(ApiUrls.COURSE_LIST_URL));
		// The URL was chosen by type above; the response is handled by a CollectCallback built
		// with this activity.
		httpClient.send(HttpMethod.POST, url,
				params,	new CollectCallback(CollectActivity.this));
	}

	private String loadCache() {
		// An empty string means no cache entry, which loadPage treats as a miss.
		return PrefsStore.getInstance().getString(buildCacheKey(), "");
	}

	final void onDataReady(String result) {
	}

	/**
	 * Parses one page response into the active list and updates visibility and paging state;
	 * loadPage also passes cached pages here.
	 */
	final void showResult(String result) {
		//课程
		if (type == TYPE_COLLECT) {
			JsonParser.parseCourseList(collectList, result);
			// 判断数据是否为0，然后显示空布局加载效果
			if (collectList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			
			//加载更多时用到，
			if (collectAdapter != null) {
				// A page that added fewer than pageSize items is the last one. Example:
				// loadedCount 10 and the list now holds 17, 17 - 10 = 7 < 10, so hasMore becomes
				// false and pull-up is switched off.
				if (collectList.size() - loadedCount < pageSize) {
					hasMore = false;
					listView.setPullLoadEnable(false);
				}
				// Records the list size after this page for the next comparison.
				loadedCount = collectList.size();
			}
		//教练
		} else if (type == TYPE_FOLLOW) {
			JsonParser.parseCoachList(followList, result);
			// 判断数据是否为0，然后显示空布局加载效果
			if (followList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			
			// Same paging rule as the course branch, applied to followList.
			if (followAdapter != null) {
				if (followList.size() - loadedCount < pageSize) {
					hasMore = false;
					listView.setPullLoadEnable(false);
				}
				loadedCount = followList.size();
			}
		}
		// Creates the adapter if absent, otherwise redraws it with the new items.
		refreshAdapter();
	}

	/**
	 * Any type other than TYPE_COLLECT is treated as the coach list.
	 */
	private void refreshAdapter() {
		if (type == TYPE_COLLECT) {
			if (collectAdapter == null) {
				collectAdapter = new FavoriteCourseAdapter(collectList,
						CollectActivity.this);
				listView.setAdapter(collectAdapter);
			} else {
				collectAdapter.notifyDataSetChanged();
			}
		} else {
			if (followAdapter == null) {
				followAdapter = new CoachAdapter(followList,
						CollectActivity.this);
				listView.setAdapter(followAdapter);
			} else {
				followAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/*停止上拉刷新与下拉加载*/
	final void finishRefresh() {
		// Stops both indicators and stamps the current time as the last refresh; package-private,
		// so classes in this package can call it.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(currentTime());
	}
	
	@Override
	protected void initContent() {
		// The title follows the list type; titleText and backButton come from BaseActivity.
		if(type == TYPE_COLLECT){
			titleText.setText("我的收藏");
		}else{
			titleText.setText("我的关注");
		}
		backButton.setVisibility(View.VISIBLE);
	}
	
	private void resetList(){
		if (type == TYPE_COLLECT) {
			collectList.clear();
		}else{
			followList.clear();
		}
		// The list is cleared and redrawn before the paging fields are reset, so the screen
		// empties at once.
		refreshAdapter();
		// 重置相关参数，准备下拉加载
		hasMore = true;
		// Paging restarts at page 1 with nothing counted, and pull-up is re-enabled in case the
		// last page had switched it off.
		page = 1;
		loadedCount = 0;
		// 设置上拉加载可用
		listView.setPullLoadEnable(true);
	}

	@Override
	public void onRefresh() {
		resetList();
		// Calls requestPage directly, so a refresh skips the cache that loadPage would consult.
		requestPage();
	}

	@Override
	public void onLoadMore() {
		// Guards against overlapping load-more; a pull-up while one is pending only stops the
		// indicators.
		if (!loadingMore) {
			loadingMore = true;
			if (hasMore) {
				// page is advanced before loadPage so that both the cache key and the request use
				// the next page.
				page++;
				loadingMore = true;
				loadPage();
			} else {
				// No more pages: the spinner stops and pull-up stays disabled.
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
			}
		} else {
			finishRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
