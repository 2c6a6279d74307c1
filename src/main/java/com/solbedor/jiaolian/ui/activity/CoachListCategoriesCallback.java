/*
 * Forwards the category listing JSON to CoachListActivity.onCategoriesLoaded when the reply code
 * is 200 or 0. Other codes and network failures are dropped with no change to the screen.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CoachListCategoriesCallback extends RequestCallBack {
    final CoachListActivity activity;

    CoachListCategoriesCallback(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
            String json = (String) responseInfo.result;
            activity.onCategoriesLoaded(json);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
