/*
 * Shows one of two message lists, chosen by the MSG_TYPE extra. Type 0 lists the helper messages,
 * and any other type lists the courses of one MessageItem. Both come from the AppContext cache
 * entry MSG_BEAN, which readIntentData removes after reading it. Tapping a course row in type 1
 * puts that course in the cache under "course" and opens CourseInfoActivity.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.MessageItem;
import com.solbedor.jiaolian.ui.adapter.BaseListAdapter;
import com.solbedor.jiaolian.ui.adapter.SectionCourseAdapter;
import com.solbedor.jiaolian.ui.adapter.SystemMsgAdapter;

import java.util.List;

public class MsgListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Stays -1 when the intent has no MSG_TYPE, and onCreate then finishes.
	 */
	public int messageType = -1;
	private ListView listView;
	private BaseListAdapter adapter;
	private List systemMessages;
	private MessageItem courseMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_list);
		readIntentData();
		// A course list without its message (no type passed, or the screen recreated after the
		// entry was read) has nothing to show.
		if (messageType != 0 && courseMessage == null) {
			finish();
			return;
		}
		initHeader();
		initListView();
		setupAdapter();
	}

	private void setupAdapter() {
		if (adapter == null) {
			if (messageType == 0) {
				adapter = new SystemMsgAdapter(systemMessages, this);
			} else {
				adapter = new SectionCourseAdapter(courseMessage.getCourses(), this);
			}
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
	}

	private void readIntentData() {
		messageType = getIntent().getIntExtra("MSG_TYPE", -1);
		// -1 means no type was passed. finish() does not end onCreate, which returns after this.
		if (messageType == -1) {
			finish();
		} else if (messageType == 0) {
			// Type 0 reads a list; every other type reads a single MessageItem, matching what
			// MsgCenterActivity caches for type 0 and type 1.
			systemMessages = (List) AppContext.getCacheValue("MSG_BEAN");
		} else {
			courseMessage = (MessageItem) AppContext
					.getCacheValue("MSG_BEAN");
		}
		// The entry is removed on every path, including type -1.
		AppContext.removeCacheValue("MSG_BEAN");
	}

	@Override
	protected void initContent() {
		backButton.setVisibility(View.VISIBLE);
		if (messageType == 0) {
			titleText.setText("叫练助手");
		} else {
			// For any type other than 0 this reads courseMessage, so courseMessage must be set
			// before the title is filled.
			titleText.setText(courseMessage.getTrainer().getNickname());
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Only type 1 rows open a course. The row id indexes into the courses list, and channel 0
		// is passed as an extra.
		if (messageType == 1) {
			Intent intent = new Intent();
			intent.putExtra("channel", 0);
			intent.setClass(AppContext.getContext(), CourseInfoActivity.class);
			AppContext.putCacheValue("course",courseMessage.getCourses().get((int)id));

			startActivity(intent);
		}
	}
}
