/*
 * Passes the interest data reply to GuideActivity.loadInterests; an empty body only shows a toast.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;

class GuideLoadCallback extends RequestCallBack<String> {
    final GuideActivity activity;

    GuideLoadCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failures are only logged, so the interest list stays as it was and no message is shown.
        error.printStackTrace();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        String strResult = response.result;
        if (TextUtils.isEmpty(strResult)) {
            Toast.makeText(AppContext.getContext(), "无任何数据返回",
                    Toast.LENGTH_LONG).show();
        } else {
            // The raw body string is handed over as it is.
            activity.loadInterests(strResult);
        }
    }
}
