/*
 * Handles the order details reply by setting the activity's loading, error and content views. A
 * usable, non-empty body is passed to onOrderLoaded as a raw string.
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

class OrderDetailsCallback extends RequestCallBack {
    final OrderDetailsActivity activity;

    OrderDetailsCallback(OrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.loadingView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
        // Only 200 or 0 in statusCode is usable; any other value gets a long toast (1 is
        // Toast.LENGTH_LONG).
        if(response.statusCode != 200 && response.statusCode != 0) {
            Toast.makeText(AppContext.getContext(), "\u6570\u636e\u6709\u95ee\u9898", Toast.LENGTH_LONG).show();
        }
        else {
            String result = (String) response.result;
            LogUtils.logError("size" + result);
            // TextUtils.isEmpty covers both a null and an empty result, so either one gets a toast
            // instead of reaching onOrderLoaded.
            if(TextUtils.isEmpty(result)) {
                Toast.makeText(AppContext.getContext(), "\u65e0\u4efb\u4f55\u6570\u636e\u8fd4\u56de", Toast.LENGTH_LONG).show();
            }
            else {
                LogUtils.logError(result);
                // The body is handed on as the raw string, with no parsing in this callback.
                activity.onOrderLoaded(result);
            }
        }
    }
}
