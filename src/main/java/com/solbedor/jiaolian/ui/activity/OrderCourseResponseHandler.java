/*
 * After a course order is created, it reads the order number from the response and opens
 * OrderConfirmActivity with that number, the course price, the course id and a quantity. A failed
 * request or an empty order number is only logged, so the user stays on the course screen.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class OrderCourseResponseHandler extends RequestCallBack {

	final OrderCourseActivity activity;

	OrderCourseResponseHandler(OrderCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
        LogUtils.logError("-----------------"+error);
        e.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		//返回信息
		LogUtils.logError("-----------------"+(String) t.result);
		// There is no HTTP status check here: any body goes to parseDataString, and only a
		// non-empty result moves on.
		String orderno = JsonParser.parseDataString((String) t.result);
		 if (!TextUtils.isEmpty(orderno)) {	      		 
  			 LogUtils.logError("-----------------"+orderno);
  			 Intent intent = new Intent(AppContext
					.getContext(), OrderConfirmActivity.class);
  			 intent.putExtra("orderNo", orderno);
  			 // Extras go out in the types OrderConfirmActivity reads: the price as a double.
  			 intent.putExtra("totalMoney", activity.course.getPrice());
  			 // The id is sent as a String built by concatenation, so the receiving screen has to
  			 // read it with getStringExtra.
  			 intent.putExtra("courses_id", "" + activity.course.getCourseId());
  			 LogUtils.logInfo(
					"orderIntent---getNum()");
  			 intent.putExtra("num", 1);
  			 activity.startActivity(intent);
		}
	}

}
