/*
 * Handles the unhandled-count reply for FragmentMy. It acts only on a 200 or 0 status with a
 * non-empty body whose parsed status is 1. Then it stores two values in preferences, the total of
 * uncommented orders, unstarted courses and messages, and the message count alone. It then shows
 * the counts and asks MainActivity to refresh its message badge.
 */
package com.solbedor.jiaolian.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.model.bean.OrderStats;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class FragmentMyStatsCallback extends RequestCallBack{
    
    final FragmentMy my;

    FragmentMyStatsCallback(FragmentMy fragmentMy) {
        this.my = fragmentMy;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if (response.statusCode == 200 || response.statusCode == 0) {
            if(TextUtils.isEmpty((String)response.result)){
                return;
            }
            OrderStats stats = JsonParser.parseStats((String) response.result);
            if (null != stats && stats.getStatus() == 1) {
                // Example: 2 orders, 1 course and 4 messages store 7 as the unhandled total and 4
                // as the message count.
                int allCount = stats.getUncommentedCount() + stats.getUnstartedCourseCount() + stats.getMsgCount();
                PrefsStore.getInstance().putInt(AccountUtils.getUnhandledDataKey(), allCount);
                PrefsStore.getInstance().putInt(AccountUtils.getUnhandledMsgKey(), stats.getMsgCount());
                // showOrderCounts runs before the badge update; the cast that follows requires the
                // host activity to be a MainActivity.
                my.showOrderCounts(stats);
                ((MainActivity) my.getActivity()).updateMessageBadge();
            }
        }
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {
        t.printStackTrace();
    }
}
