/*
 * Presents a pull-to-refresh list screen built on XListView. onCreate inflates the layout and sets
 * up the header, then initViews finds the list and configures refresh, load-more, auto-load and
 * item clicks. Both the refresh and load-more callbacks go straight to onLoadComplete, which stops
 * the list's indicators and records the current time.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.BaseActivity;

public class AppliedUserActivity extends BaseActivity implements View.OnClickListener,  
AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private XListView listView;
	
	private void initViews() {
		listView = (XListView) findViewById(R.id.lv_list);
		configureListView();
		initAdapter();
		initListeners();
	}
	

	private void initListeners() {
		
	}


	private void initAdapter() {
		
	}


	/**
	 * The activity itself is registered as both the refresh/load listener and the item-click
	 * listener.
	 */
	private void configureListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(getCurrentTime());
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
	}
	
	/**
	 * Stops both indicators unconditionally, so it serves either callback, and updates the shown
	 * refresh time.
	 */
	private void onLoadComplete(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime());
	}

	/**
	 * Formats the current local time as month-day hour:minute, building a new SimpleDateFormat on
	 * each call.
	 */
	private String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}
	
	@Override
	protected void initContent() {
		titleText.setText("已报名用户");
		backButton.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applied_user);
		
		initHeader();
		
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		
	}


	@Override
	public void onLoadMore() {
		onLoadComplete();
	}


	@Override
	public void onRefresh() {
		onLoadComplete();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
