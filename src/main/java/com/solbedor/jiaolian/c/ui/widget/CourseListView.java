/*
 * Shows the user's courses of one type as a paged list. The type goes into each request body and
 * into the cache key. Replies are parsed by JsonParser.parseCourseOrders into the shared items
 * list, and tapping a row opens CourseInfoActivity for that course.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.http.RequestParams;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;
import com.solbedor.jiaolian.model.bean.CourseBean;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.BaseListAdapter;
import com.solbedor.jiaolian.ui.adapter.CourseListAdapter;

import java.util.List;

public class CourseListView extends PagedListView {
	/**
	 * Set once by the constructor; it chooses which course list the server returns and keeps
	 * cached pages of different types apart.
	 */
	int type;

	public CourseListView(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected BaseListAdapter createAdapter(List list) {
		return new CourseListAdapter(list,
				ActivityStack.getInstance().getTopActivity());
	}

	@Override
	protected String buildCacheKey(int page) {
		// URL, type and page are joined with no separator, so type 1 and page 2 give the URL
		// followed by "12".
		return ApiUrls.MY_COURSE_LIST_URL + type + page;

	}

	@Override
	protected void addParams(RequestParams params) {
		params.addBodyParameter("type", String.valueOf(type));

	}

	@Override
	protected void parseList(List list, String data) {
		JsonParser.parseCourseOrders(list, data);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.withQuery(ApiUrls.MY_COURSE_LIST_URL);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(AppContext.getContext(), CourseInfoActivity.class);
		// The tapped position is one past the item index, so row 3 reads items.get(2), which is
		// cast to CourseBean.
		intent.putExtra("course_id", ((CourseBean) this.items.get(position - 1)).getCourseId());
		// Channel 2 is passed to CourseInfoActivity alongside the course id.
		intent.putExtra("channel", 2);
		ActivityStack.getInstance().getTopActivity().startActivity(intent);

	}

}
