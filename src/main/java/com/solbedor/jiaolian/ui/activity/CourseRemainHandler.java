/*
 * Fetches the current enrolment count for the course in CourseInfoActivity and shows the remaining
 * places over capacity in enrollProgressView; failures are ignored.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;

class CourseRemainHandler extends RequestCallBack<String> {
	final CourseInfoActivity activity;

	CourseRemainHandler(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		if (response.statusCode == 200
				|| response.statusCode == 0) {
			String strResult = response.result;
			if (!TextUtils.isEmpty(strResult)) {
				ResponseStatus status = JsonParser.parseStatus(strResult);
				// Only status 1 updates the view; otherwise the previous text stays.
				if (status != null && status.getStatus() == 1) {
					/*
					 * 在这里进行报名人数的处理
					 */
					int current_mem_count = Integer.parseInt(status.getData());
					// The data field is the enrolled count, so a capacity of 20 and data of 5 make
					// the view read 15/20.
					int remain_mem_count = activity.course.getCourseNumber()
							- current_mem_count;
					// The red background is used only while nobody has enrolled (a count below 1);
					// one or more enrolments switch it to orange.
					if (current_mem_count < 1) {
						activity.enrollProgressView
								.setBackgroundResource(R.drawable.bg_redprogress);
					} else {
						activity.enrollProgressView
								.setBackgroundResource(R.drawable.bg_orangeprogress);
					}
					activity.enrollProgressView.setText(remain_mem_count + "/"
							+ activity.course.getCourseNumber());
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
