/*
 * Abstract pull-to-refresh list that pages data from a server. Subclasses supply the URL, extra
 * body parameters, the parser, the adapter and a cache key per page. loadInitial and onLoadMore go
 * through loadData, which shows a cached page from PrefsStore when one exists and otherwise posts
 * a request whose PagedListCallback later calls showData. showData grows the items list that the
 * adapter reads and compares that growth with pageSize to end paging. page and loadingMore are
 * shared with the callback, and onRefresh clears items and paging before requesting page 1 from
 * the network without using the cache.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.ui.adapter.BaseListAdapter;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;
import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

public abstract class PagedListView extends FrameLayout implements AdapterView.OnItemClickListener, IXListViewListener {
	protected BaseListAdapter adapter;
	protected XListView listView;
	/**
	 * The adapter is built over this same list, so rows added by parseList appear after
	 * notifyDataSetChanged.
	 */
	protected List items = new ArrayList();

	/**
	 * Size of items after the previous showData, used to count the rows the latest page added.
	 */
	private int loadedCount;
	View loadingView;
	View emptyView;

	private HttpUtils httpClient;

	/**
	 * One-based page number; it is raised before a load-more request and lowered again by the
	 * callback if that request fails.
	 */
	int page = 1;

	private int pageSize = 8;

	/**
	 * True while a load-more is pending; it blocks overlapping load-more calls and keeps the
	 * loading view hidden.
	 */
	boolean loadingMore;

	private boolean hasMore = true;

	public PagedListView(Context context) {
		super(context);
		initViews(context);
	}

	private void bindClickListeners() {
		View refreshButton = findViewById(R.id.button_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}

	private void initViews(Context context) {
		View.inflate(context, R.layout.view_list_with_loading, this);
		listView = (XListView) findViewById(R.id.listview);
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty_view);

		// Until the first result only the loading view is visible; the adapter is created here
		// over the still empty items.
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		updateAdapter();
		configureList();
		bindClickListeners();
	}

	void handleResponse(String result) {

	}

	/**
	 * 展示数据
	 */
	final void showData(String result) {
		parseList(items, result);
		// The size includes earlier pages, so the empty view shows only when no page has yielded
		// any rows.
		if (items.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			updateAdapter();

			// With pageSize 8, loadedCount 16 and 21 rows after parsing give 5 new rows, so paging
			// ends and pull-to-load is turned off. A full page of 8 keeps paging on until a later
			// page adds fewer.
			int newCount = items.size() - loadedCount;
			// 新加载是否有未加载的列表项
			if (newCount < pageSize) {
				hasMore = false;

				listView.setPullLoadEnable(false);
			}

			loadedCount = items.size();
		}
	}

	protected abstract BaseListAdapter createAdapter(List list);

	protected abstract String buildCacheKey(int page);

	/**
	 * 配置List
	 */
	private void configureList() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getTime());
		listView.setOnItemClickListener(this);
	}

	public void loadInitial() {
		// Loads only while items is empty, so a call after data has arrived does nothing.
		if (items.size() < 1) {
			loadData();
		}
	}

	protected abstract void addParams(RequestParams params);

	protected abstract void parseList(List list, String data);

	protected abstract String getUrl();

	@Override
	public void onLoadMore() {
		// Repeated load-more events are dropped while one is pending; once hasMore is false,
		// load-more is stopped and disabled instead.
		if (!loadingMore) {
			loadingMore = true;
			if (hasMore) {
				page++;
				loadData();
			} else {
				loadingMore = false;
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
			}
		}
	}

	@Override
	public void onRefresh() {

		// Page, items, hasMore and loadedCount are reset first so the reply is treated as page 1.
		resetPaging();
		requestPage();
	}

	private void loadData() {
		// An empty cached string means a network request. Otherwise the cached text is shown as if
		// it had arrived, and the loading ends as on a reply.
		String result = getCachedData();

		if (TextUtils.isEmpty(result)) {
			requestPage();
		} else {
			loadingView.setVisibility(View.GONE);
			onLoadComplete();
			loadingMore = false;
			showData(result);
		}
	}

	/**
	 * 执行网络请求
	 */
	private void requestPage() {
		RequestParams params = new RequestParams();
		addParams(params);

		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("limit", String.valueOf(pageSize));
		// The ex_id, ex_code and ex_name preferences are sent with every page, as empty strings
		// when unset.
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));

		// A single HttpUtils is created on first use and reused for every later request of this
		// view.
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		httpClient.send(HttpMethod.POST, getUrl(), params, new PagedListCallback(this));
	}

	/**
	 * 更新适配器
	 */
	private void updateAdapter() {
		if (adapter == null) {
			// The adapter is built once over items itself, so every later call only notifies it of
			// changes.
			adapter = createAdapter(items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private String getCachedData() {
		// The key depends on the current page, so each page has its own cache entry.
		return PrefsStore.getInstance().getString(buildCacheKey(page), "");
	}

	private String getTime() {
		// Label for the last refresh time, formatted as month-day hour:minute.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * 加载完成
	 */
	final void onLoadComplete() {
		// Ends both the refresh and the load-more states, whichever one started the load, and then
		// stamps the refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getTime());
	}

	/**
	 * 重设页码
	 */
	private void resetPaging() {
		// Pull-to-load is enabled again because an earlier short page may have turned it off.
		listView.setPullLoadEnable(true);
		page = 1;
		items.clear();
		hasMore = true;
		loadedCount = 0;
	}
}
