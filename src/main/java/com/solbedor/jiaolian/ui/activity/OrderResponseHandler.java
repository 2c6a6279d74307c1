/*
 * Refreshes the order screen's pending counters. With status 200 or 0 and a parsed summary of
 * status 1, it stores a combined pending count and the message count under keys from AccountUtils,
 * then calls OrderActivity.updateRedPoint. A failed request or any other status leaves the stored
 * counts as they were.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.OrderStats;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class OrderResponseHandler extends RequestCallBack {

	final OrderActivity activity;

	OrderResponseHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
        e.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo t) {
        if (t.statusCode == 200||t.statusCode==0) {
            String dataSource = (String) t.result;
            if (!TextUtils.isEmpty(dataSource)) {
            	OrderStats orderSummary = JsonParser.parseStats(dataSource);
                if (orderSummary != null && orderSummary.getStatus() == 1) {
                	// The total adds three counts. For example, 2 uncommented orders, 1 unstarted
                	// course and 3 messages store 6, while the message key alone gets 3.
                	int total = orderSummary.getUncommentedCount()+orderSummary.getUnstartedCourseCount()+orderSummary
                			.getMsgCount();
                	PrefsStore.getInstance().putInt(AccountUtils.getUnhandledDataKey(),
							total);
                	int msg = orderSummary.getMsgCount();
                	PrefsStore.getInstance().putInt(AccountUtils.getUnhandledMsgKey(),
							msg);
                	activity.updateRedPoint(orderSummary);
                }
            }
        }
	}
}
