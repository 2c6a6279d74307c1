/*
 * Loads the list shown by CollectActivity. A non-empty body with code 200 or 0 goes to onDataReady
 * and then to showResult. An empty body or any other code shows a toast and the empty view. Only
 * fresh loads show the loading view. A failed load-more keeps the current list on screen and steps
 * page back so that the page can be retried.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

class CollectCallback extends RequestCallBack {
    final CollectActivity activity;

    CollectCallback(CollectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.loadingView.setVisibility(View.GONE);
        if(activity.loadingMore){
            activity.loadingMore = false;
        }
        activity.finishRefresh();
        // The loading view, the loadingMore flag and the refresh indicator are all cleared before
        // the code check, so every success ends the loading state.
        if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
            String json = (String) responseInfo.result;
            LogUtils.logError(json);
            if (TextUtils.isEmpty(json)) {
                Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                LogUtils.logError("guanzhujiaoliao:" + json);
                activity.onDataReady(json);
                activity.showResult(json);
            }
        }else{
            Toast.makeText(AppContext.getContext(), "数据有问题", Toast.LENGTH_LONG).show();
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!activity.loadingMore){
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if(activity.loadingMore){
            activity.loadingMore = false;
            activity.page --;
        }else{
            // A failed fresh load replaces the list with the empty view; a failed load-more leaves
            // the list as it is.
            activity.loadingView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        LogUtils.logError(msg);
        activity.finishRefresh();
    }

}
