/*
 * Handles the reply to MainActivity's count request. A non-empty body is parsed into OrderStats,
 * and when its status is 1 the summed count and the message count are cached and the badge on the
 * last tab is shown or hidden. Failures are only printed.
 */
package com.solbedor.jiaolian.app;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.OrderStats;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class UnreadCountCallback extends RequestCallBack {

    UnreadCountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(ResponseInfo responseResult) {
        // Status 0 is accepted as well as 200; an empty body is skipped.
        if ((responseResult.statusCode == 200 || responseResult.statusCode == 0)
                && !TextUtils.isEmpty(((String) responseResult.result))) {
            OrderStats stats = JsonParser.parseStats(((String) responseResult.result));
            if (stats != null && stats.getStatus() == 1) {
                // Example: 2 uncommented, 1 unstarted course and 3 messages give 6, so the badge
                // shows; all zero hides it. MainActivity.updateMessageBadge reads this same key.
                int unhandledData = stats.getUncommentedCount() + stats.getUnstartedCourseCount() + stats.getMsgCount();
                PrefsStore.getInstance().putInt(AccountUtils.getUnhandledDataKey(),
                        unhandledData);
                PrefsStore.getInstance().putInt(AccountUtils.getUnhandledMsgKey(),
                        stats.getMsgCount());
                if (unhandledData == 0) {
                    activity.myTab.getChildAt(2).setVisibility(View.GONE);
                } else {
                    activity.myTab.getChildAt(2).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private final MainActivity activity;
}
