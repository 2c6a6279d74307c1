/*
 * Loads pages of coaches into CoachListActivity's coaches list and decides when paging ends. After
 * parsing, the gap between the list's size and lastCount is taken as the number of coaches the
 * latest page added. lastCount then moves up to the new size. A load-more failure steps page back
 * so that the same page is requested again.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class CoachListCallback extends RequestCallBack {
    final CoachListActivity activity;

    CoachListCallback(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LogUtils.logError("start...");
        // Only a first load or a refresh shows the full-screen loading view; load-more requests
        // rely on the list footer.
        if (!activity.loadingMore) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        if (activity.loadingMore) {
            activity.loadingMore = false;
        }
        activity.loadingView.setVisibility(View.GONE);
        String json = (String) responseInfo.result;
        LogUtils.logError("onSuccess: " + json);
        activity.finishRefresh();
        if (json != null) {
            JsonParser.parseCoachList(activity.coaches, json);
            if (activity.coaches.size() > 0) {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.updateAdapter();
                // Example: with pageSize 10 and lastCount 20, a page that brings the list to 27
                // gives 7 < 10, so pull-to-load is switched off. If the list reaches 30, the gap
                // is 10 and paging continues.
                if (activity.coaches.size() - activity.lastCount < activity.pageSize) {
                    // 当前批次加载数量小于每页数量，则数据都加载完毕
                    activity.hasMore = false;
                    activity.listView.setPullLoadEnable(false);
                }
                activity.lastCount = activity.coaches.size();
            } else {
                // With no coaches, only the empty view is shown; the list view keeps its current
                // visibility.
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.loadingMore) {
            activity.loadingMore = false;
            activity.page--;
        }
        activity.loadingView.setVisibility(View.GONE);
        // Any failure, including a load-more failure, hides the list, even if it already holds
        // coaches.
        activity.listView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        LogUtils.logError("onFailure reply: " + msg);
        activity.showToast("获取数据失败，请检查网络");
        activity.finishRefresh();
    }

    @Override
    public void onLoading(long total, long current, boolean upload) {
        LogUtils.logError(current + "/" + total);
    }
}
