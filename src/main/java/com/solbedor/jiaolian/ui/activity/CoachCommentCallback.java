/*
 * Request callback for the coach comment list in CoachCommentActivity. It shows a loading dialog
 * only for a fresh load and passes a non-empty response body to showComments. On failure it rolls
 * back the page counter that a load-more request had advanced. The activity's loadingMore flag
 * tells the two kinds of request apart and is cleared on success and on failure.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * 私教评论
 */
class CoachCommentCallback extends RequestCallBack {
    final CoachCommentActivity activity;

    CoachCommentCallback(CoachCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load-more request skips the dialog anchored to the header bar.
        if (!activity.loadingMore) {
            DialogUtils.showLoading(activity.headerBar);
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.stopRefreshing();
        if (activity.loadingMore) {
            activity.loadingMore = false;
        }
        DialogUtils.dismissPopup();
        String json = (String) responseInfo.result;
        LogUtils.logError("commentlist"+ json);
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
        } else {
            activity.showComments(json);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.stopRefreshing();
        if (activity.loadingMore) {
            activity.loadingMore = false;
            // Stepping page back makes the next load-more request the same page again.
            activity.page--;
        }
        DialogUtils.dismissPopup();
        LogUtils.logError(msg);
    }
}
