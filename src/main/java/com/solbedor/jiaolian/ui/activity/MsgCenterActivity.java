/*
 * Shows a message centre. A request built from stored account fields and the stored location goes
 * to the server, and onMessagesLoaded parses a response string into messageData, shows the count
 * and binds the items to the swipe list. One HttpUtils instance, created on first use, carries all
 * three kinds of request. Tapping the group row or a list item puts the chosen data into the
 * AppContext cache under MSG_BEAN, opens MsgListActivity with a MSG_TYPE of 0 or 1, and then sends
 * a read-mark request.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.java02014.swipemenulistview.SwipeMenuListView;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.HelperMessages;
import com.solbedor.jiaolian.model.bean.MessageItem;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.ImageListAdapter;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

public class MsgCenterActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, IXListViewListener{
	
	private TextView timeText,countText;
	private View rowView,messageGroupView;
	private SwipeMenuListView listView;
	private ImageListAdapter messageAdapter;
	View loadingView,emptyView,contentView;
	private HttpUtils httpClient;
	/**
	 * Null until a response parses; both click handlers read from it.
	 */
	HelperMessages messageData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first because the later steps use the views it looks up. The request
		// is sent before the listeners are bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg);
		initHeader();
		initViews();
		configureListView();
		configureSwipeMenu();
		requestNearbyMessages();
		bindListeners();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start of the activity, not only on creation.
		AccountUtils.syncAccount();
	}

	private void initViews() {
		contentView = findViewById(R.id.container);
		listView = (SwipeMenuListView) findViewById(R.id.list);
		messageGroupView = findViewById(R.id.message_group_container);
		rowView = findViewById(R.id.row_layout);
		loadingView = findViewById(R.id.loading_view);
		emptyView = findViewById(R.id.empty_view);
		countText = (TextView) findViewById(R.id.count);
		timeText = (TextView) findViewById(R.id.time);
		// The screen starts in the loading state until onMessagesLoaded shows either the content
		// view or the empty view.
		showLoadingState();
	}
	
	/**
	 * Hides the content and empty views so that only the loading view shows.
	 */
	final void showLoadingState() {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	private void configureListView() {
		// Pull to refresh, pull to load and auto load are all turned off, so onRefresh and
		// onLoadMore below are empty. The refresh button calls requestNearbyMessages instead.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setXListViewListener(this);
	}

	private void configureSwipeMenu() {
		DeleteMenuCreator creator = new DeleteMenuCreator(this);
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
		messageGroupView.setOnClickListener(this);
		findViewById(R.id.refresh).setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		backButton.setVisibility(View.VISIBLE);
		titleText.setText("消息");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The group row passes the helper message list to MsgListActivity as type 0, then marks
		// messages read with an empty trainer id and type "1".
		case R.id.message_group_container:
			AppContext.putCacheValue("MSG_BEAN", messageData.getHelperMessages());
			Intent intent = new Intent(this, MsgListActivity.class);
			intent.putExtra("MSG_TYPE", 0);
			startActivity(intent);
			markMessagesRead("", "1");
			break;
		case R.id.refresh:
			requestNearbyMessages();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row id, not the position, is cast to an index into the message items. The read-mark
		// request sends this item's coach id with type "0".
		MessageItem messageItem = (MessageItem) messageData.getMessageItems().get((int) id);
		Intent intent = new Intent(this, MsgListActivity.class);
		intent.putExtra("MSG_TYPE", 1);
		AppContext.putCacheValue("MSG_BEAN", messageItem);
		startActivity(intent);
		markMessagesRead("" + messageItem.getTrainer().getCoachId(), "0");
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * The adapter is created for each loaded list; calls for the same list only notify it.
	 */
	final void refreshAdapter() {
		if (messageAdapter == null) {
			messageAdapter = new ImageListAdapter(messageData.getMessageItems(), this);
			listView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops both list animations and stamps the current time as month-day hour:minute on a 24-hour
	 * clock.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(currentTimeText());
	}

	private String currentTimeText() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		Date curDate = new Date();
		return formatter.format(curDate);
	}
	
	/**
	 * A null parse result shows the empty view. Otherwise the content view is shown and
	 * updateCount builds a new adapter for the new list.
	 */
	protected void onMessagesLoaded(String responseString) {
		messageData = JsonParser.parseHelperMessages(responseString);
		// A new list needs a new adapter; the old one still holds the previous list.
		messageAdapter = null;
		if (messageData != null) {
			contentView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			updateCount();
		} else {
			contentView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateCount() {
		countText.setText("" + messageData.getCount());
		refreshAdapter();
	}
	
	/**
	 * The location is sent as x for longitude and y for latitude. With nothing stored, each string
	 * field is sent empty and each coordinate is sent as "0.0", the text of float 0.
	 */
	private void requestNearbyMessages() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("ex_id", PrefsStore.getInstance().getString(
				"ex_id", ""));
		requestParams.addBodyParameter("ex_code", PrefsStore.getInstance().getString(
				"ex_code", ""));
		requestParams.addBodyParameter("ex_name", PrefsStore.getInstance().getString(
				"ex_name", ""));
		requestParams.addBodyParameter("x", PrefsStore.getInstance().getFloat(
				"lng", 0) + "");
		requestParams.addBodyParameter("y", PrefsStore.getInstance().getFloat(
				"lat", 0) + "");
		// The client is created on first use and shared with markMessagesRead and deleteMessage.
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		httpClient.send(HttpMethod.POST,
				ApiUrls.withQuery(ApiUrls.MSG_CENTER_URL), requestParams,
				new MsgCenterResponseHandler(this));
	}

	/**
	 * trainerId is empty for the group row and a coach id for a single item; type is the string
	 * the caller passes.
	 */
	private void markMessagesRead(String trainerId, String type) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("trainer_id", trainerId);
		requestParams.addBodyParameter("type", type);
		requestParams.addBodyParameter("ex_id", PrefsStore.getInstance().getString(
				"ex_id", ""));
		requestParams.addBodyParameter("ex_code", PrefsStore.getInstance().getString(
				"ex_code", ""));
		requestParams.addBodyParameter("ex_name", PrefsStore.getInstance().getString(
				"ex_name", ""));
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		httpClient.send(HttpMethod.POST,
				ApiUrls.withQuery(ApiUrls.READ_MSG_URL), requestParams,
				new PrintResponseHandler(this));
	}
	
	
	/**
	 * Sends the message id together with the same three account fields as the other requests.
	 */
	final void deleteMessage(String messageId) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("message_id", messageId);
		requestParams.addBodyParameter("ex_id", PrefsStore.getInstance().getString(
				"ex_id", ""));
		requestParams.addBodyParameter("ex_code", PrefsStore.getInstance().getString(
				"ex_code", ""));
		requestParams.addBodyParameter("ex_name", PrefsStore.getInstance().getString(
				"ex_name", ""));
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		httpClient.send(HttpMethod.POST,
				ApiUrls.withQuery(ApiUrls.DELETE_MSG_URL), requestParams,
				new NoopResponseHandler(this));
	}

}
