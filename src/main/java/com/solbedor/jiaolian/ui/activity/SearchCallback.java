/*
 * Passes a non-empty search reply body to the search activity's performSearch. Failures and null
 * or empty bodies are ignored.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SearchCallback extends RequestCallBack {
    final SearchActivity activity;

    SearchCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        if(!TextUtils.isEmpty(result)) {
            activity.performSearch(result);
        }
    }

    @Override
    public void onStart() {
        // Only defers to the base class, adding nothing.
        super.onStart();
    }
}
