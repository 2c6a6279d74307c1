/*
 * Lets the user pick favourite sports from a grid and save the choice to the server. On create,
 * refreshPage sends a GET for the category list, and if JSON is cached in PrefsStore it parses
 * that into sportList straight away. Items named in the earlier selection are marked, item clicks
 * toggle the mark, and the save button posts the selected names joined by commas. sportList,
 * selectedSports and the lazily built httpClient are shared across these steps.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.GridAdapter;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategorySelectionActivity extends com.solbedor.jiaolian.app.BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created on first use by either request method, then reused for both the category load and
	 * the save.
	 */
	private HttpUtils httpClient;

	View emptyView;

	GridView gridView;

	View loadingView;

	private GridAdapter adapter;

	/**
	 * Chosen items: taken from the app cache on the first merge, then rebuilt on each save.
	 */
	List selectedSports;

	List sportList = new ArrayList();

	private void saveHobbyJson(String json) {
		PrefsStore.getInstance().putString("all_sport_hoby_json", json);
	}

	private void saveInterest(String key, String value) {
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		RequestParams param = new RequestParams();
		param.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		param.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		param.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		param.addBodyParameter(key, value);
		httpClient.send(HttpMethod.POST,
				ApiUrls.withQuery(ApiUrls.MODIFY_MY_INFO_URL), param,
				new CategorySaveCallback(this));
	}

	/**
	 * Parses the JSON into sportList. When the list then holds at least one item, it marks prior
	 * selections, updates the grid and stores the JSON under the key that getCachedInterest reads.
	 * Returns whether the list is non-empty.
	 */
	final boolean applyCachedHobbies(String hobbyJson) {
		JsonParser.parseInterestTags(sportList, hobbyJson);
		boolean ok = sportList.size() > 0;
		if (ok) {
			mergeSelectedHobbies();
			refreshAdapter();
			saveHobbyJson(hobbyJson);
		}

		return ok;
	}

	private void refreshPage() {
		String cachedInterest = getCachedInterest();
		// The request is sent whether or not a cache exists, so the server list is still fetched
		// while cached data is shown.
		requestCategories();
		if (!TextUtils.isEmpty(cachedInterest)) {
			// 直接运用本地数据
			boolean applied = applyCachedHobbies(cachedInterest);
			if (applied) {
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);

			} else {
				// 错误处理

				loadingView.setVisibility(View.GONE);
				// Cached text that gave no items shows the empty view; with no cache, the views
				// stay as the layout set them.
				emptyView.setVisibility(View.VISIBLE);

				gridView.setVisibility(View.VISIBLE);

			}

		}
	}

	private void requestCategories() {

		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		httpClient.send(HttpMethod.GET,
				ApiUrls.withQuery(ApiUrls.COURSE_LABEL_LIST_URL),
				new CategoryLoadCallback(this));
	}

	final String getCachedInterest() {

		return PrefsStore.getInstance().getString("all_sport_hoby_json", "");
	}

	/**
	 * The first call creates the adapter over sportList. Later calls only notify it, so sportList
	 * must be changed in place for the grid to follow.
	 */
	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new GridAdapter(sportList, this, 1);
			gridView.setAdapter(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the app-wide "sportHobyList" entry only when nothing is held yet, and removes it so it
	 * is used once. Every category whose name equals a selected name is then marked; nothing is
	 * unmarked here.
	 */
	private void mergeSelectedHobbies() {
		if (selectedSports == null || selectedSports.size() < 1) {
			Object object = AppContext.getCacheValue("sportHobyList");
			AppContext.removeCacheValue("sportHobyList");
			if (object != null && object instanceof List) {
				selectedSports = (List) object;
			}
		}
		if (selectedSports != null && selectedSports.size() > 0) {
			Iterator iterator = selectedSports.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				SportsTypeFilterItem selected = (SportsTypeFilterItem) iterator
						.next();
				Iterator sportIterator = sportList.iterator();
				do {
					if (!sportIterator.hasNext()) {
						break;
					}
					SportsTypeFilterItem sportsTypeFilterItem = (SportsTypeFilterItem) sportIterator
							.next();
					if (sportsTypeFilterItem.getName().equals(selected.getName())) {
						sportsTypeFilterItem.setSelected(true);
					}
				} while (true);
			} while (true);
		}
	}

	private void initViews() {
		loadingView = findViewById(R.id.loadingView);
		emptyView = findViewById(R.id.empty_content);
		findViewById(R.id.refresh_btn).setOnClickListener(this);

		gridView = ((GridView) findViewById(R.id.grid_content));
		gridView.setOnItemClickListener(this);

	}

	@Override
	protected void initContent() {
		titleText.setText("选择喜爱的运动");
		backButton.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("保存");
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
			case R.id.right_text:// save changes
				if (selectedSports == null) {
					selectedSports = new ArrayList();
				} else {
					selectedSports.clear();
				}
				String sport_type = "";
				// Rebuilds selectedSports from the flags. A comma goes before every name but the
				// first, because size is 1 only after the first add, so Running and Swimming give
				// "Running,Swimming".
				for (int filterIndex = 0; filterIndex < sportList.size(); filterIndex++) {
					SportsTypeFilterItem filterItem = (SportsTypeFilterItem) sportList
							.get(filterIndex);
					if (filterItem.isSelected()) {
						selectedSports.add(filterItem);
						if (selectedSports.size() != 1) {
							sport_type += ",";
						}
						sport_type += filterItem.getName();
					}
				}
				// With nothing selected, "qk" is sent instead of an empty string.
				if (TextUtils.isEmpty(sport_type)) {
					sport_type = "qk";
				}
				saveInterest("interest", sport_type);
				break;
			case R.id.refresh_btn:
				requestCategories();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_personal_sport_choose);
		initHeader();
		initViews();
		// Must follow initViews, since refreshPage uses gridView and the status views.
		refreshPage();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
							long id) {
		// The row id, not the position, indexes sportList, so the adapter's ids must equal list
		// indexes.
		SportsTypeFilterItem sportsTypeFilterItem = (SportsTypeFilterItem) sportList
				.get((int) id);
		sportsTypeFilterItem.setSelected(!sportsTypeFilterItem.isSelected());
		adapter.notifyDataSetChanged();
	}
}
