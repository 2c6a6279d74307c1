/*
 * Request callback that loads booked dates for the course ordering screen. It parses the reply
 * into the activity's dates list and, when that list is not empty, has the activity disable the
 * booked slots. Start and progress are only logged. Every reply and failure ends in a toast
 * reporting a failure, empty data or the number of dates loaded.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

import java.util.ArrayList;

class OrderCourseCallback extends RequestCallBack {
    final OrderCourseActivity activity;

    OrderCourseCallback(OrderCourseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Logs progress as current/total, e.g. 512/2048.
        LogUtils.logError(new StringBuilder(String.valueOf(current)).append("/").append(total).toString());
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        LogUtils.logError("onFailure reply: " + message);
        activity.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        LogUtils.logError("onSuccess: " + result);
        if(result != null) {
            // The list is created on the first reply and reused after that, so parseCustomDates is
            // given whatever list the activity already holds.
            if(activity.dates == null) {
                activity.dates = new ArrayList();
            }

            boolean parsed = JsonParser.parseCustomDates(activity.dates, result);
            LogUtils.logError("onSuccess: " + parsed);
            if(parsed) {
                // The count in the toast is the list's size after parsing, so it includes any
                // dates the list already held.
                if(activity.dates.size() > 0) {
                    activity.disableBookedSlots();
                    activity.showToast("\u6210\u529f: " + activity.dates.size());
                }
                else {
                    activity.showToast("\u6570\u636e\u4e3a\u7a7a");
                }
            }
            else {
                activity.showToast("\u5931\u8d25");
            }
        }
        else {
            activity.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
        }
    }

    @Override
    public void onStart() {
        LogUtils.logError("start...");
    }
}
