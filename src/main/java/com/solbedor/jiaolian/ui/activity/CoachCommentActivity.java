/*
 * Shows the paged comments for one coach, whose id arrives as the "coach_id" intent extra.
 * onCreate builds the views and posts CommentInitTask on a Handler. requestComments posts
 * trainer_id, page and limit and hands the reply to CoachCommentCallback. showComments parses a
 * reply into the comments list that the adapter also holds, decides from how much that list grew
 * whether more pages exist, and fills the score and count header from values taken out of the
 * AppContext cache. page, hasMore, lastCount and loadingMore are shared by the refresh and
 * load-more paths, and resetPaging resets the first three together.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CommentAdapter;
import com.solbedor.jiaolian.c.ui.widget.ColoredRatingBar;
import com.solbedor.jiaolian.app.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;
import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

public class CoachCommentActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		IXListViewListener {
	private XListView listView;
	private View emptyView;
	private List comments = new ArrayList();
	private CommentAdapter commentAdapter;
	private ColoredRatingBar ratingBar;
	private TextView scoreText, commentCountText;
	private HttpUtils requestClient;

	/**
	 * Page number sent with each request; it starts at 1, onLoadMore raises it before requesting
	 * and resetPaging puts it back to 1.
	 */
	int page = 1;
	private int pageSize = 10;
	private boolean hasMore = true;
	/**
	 * List size after the previous showComments call, so the difference tells how many rows the
	 * latest reply added.
	 */
	private int lastCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_comment_activity);
		initHeader();
		initViews();
		// The first load is not run inline but posted 50 ms later on a Handler tied to the calling
		// thread's looper.
		new Handler().postDelayed(new CommentInitTask(this), 50L);
	}

	private void initViews() {
		ratingBar = (ColoredRatingBar) findViewById(R.id.star);
		commentCountText = (TextView) findViewById(R.id.comment);
		listView = (XListView) findViewById(R.id.listview);
		scoreText = (TextView) findViewById(R.id.score);
		emptyView = findViewById(R.id.empty_layout);
		// The empty layout shows and the list stays hidden until showComments sees at least one
		// comment.
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		setupListView();
		setupAdapter();
	}

	boolean loadingMore = false;

	final void loadNextPage() {
		if (comments == null) {
			comments = new ArrayList();
		}
		requestComments();
	}

	private void setupAdapter() {
		if (commentAdapter == null) {
			// The adapter is given the comments list itself, so parsing into that list and calling
			// notifyDataSetChanged is enough to show new rows; resetPaging clears it in place for
			// the same reason.
			commentAdapter = new CommentAdapter(comments, this);
			listView.setAdapter(commentAdapter);
		} else {
			commentAdapter.notifyDataSetChanged();
		}
	}

	private void setupListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getCurrentTime());
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
	}

	private void resetPaging() {
		listView.setPullLoadEnable(true);
		page = 1;
		comments.clear();
		hasMore = true;
		lastCount = 0;
	}

	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime());
	}

	private String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	protected void initContent() {
		titleText.setText("评价详情");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// HttpUtils.send returns before the reply arrives, so stopRefreshing here ends the pull
		// indicator while the request is still pending.
		resetPaging();
		requestComments();
		stopRefreshing();
	}

	private void requestComments() {
		if (requestClient == null) {
			requestClient = new HttpUtils();
		}
		RequestParams params = new RequestParams();
		// CoachProfileActivity fills "coach_id" with the coach id as a string.
		params.addBodyParameter("trainer_id", getIntent().getStringExtra("coach_id"));
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("limit", pageSize + "");
		LogUtils.logError(ApiUrls.withQuery(ApiUrls.COACH_COMMENT_URL));
		requestClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.COACH_COMMENT_URL), params, new CoachCommentCallback(this));
	}

	@Override
	public void onLoadMore() {
		// While loadingMore is true, a further load-more only ends the indicators and sends
		// nothing.
		if (loadingMore) {
			stopRefreshing();
			return;
		}
		loadingMore = true;
		if (hasMore) {
			page++;
			loadNextPage();
		} else {
			// With no more pages the footer stops and pull-to-load is switched off until
			// resetPaging turns it back on.
			listView.stopLoadMore();
			listView.setPullLoadEnable(false);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
	}

	@Override
	public void onClick(View v) {
	}

	final void showComments(String res) {
		JsonParser.parseCoachComments(comments, res);
		if (comments != null && comments.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// fewer new items than a full page means the last page was reached
			int newCount = comments.size() - lastCount;
			// For example, with pageSize 10, lastCount 10 and 17 comments after parsing, newCount
			// is 7, so hasMore becomes false and loading more is disabled.
			if (newCount < pageSize) {
				hasMore = false;
				listView.setPullLoadEnable(false);
			}
			lastCount = comments.size();
		}
		// Both cache entries are read once and then removed, so a later call finds them absent
		// unless something stores them again.
		String count = (String) AppContext.getCacheValue("assess_number");
		String ratingScore = (String) AppContext.getCacheValue("trainerStar");
		AppContext.removeCacheValue("assess_number");
		AppContext.removeCacheValue("trainerStar");
		// With no comments the header shows 0 stars and "0.0"; otherwise a cached "4" shows 4
		// stars and the text "4.0", since Double.parseDouble plus "" always prints a decimal part.
		if (comments != null && comments.size() < 1) {
			ratingBar.setRating(0);
			scoreText.setText("0.0");
		} else {
			ratingBar.setRating(Float.parseFloat(ratingScore));
			scoreText.setText(Double.parseDouble(ratingScore) + "");
		}

		// A null or empty count shows zero in the label.
		if (TextUtils.isEmpty(count)) {
			commentCountText.setText("评价(0)");
		} else {
			commentCountText.setText("评价(" + count + ")");
		}
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
		}
	}

}
