/*
 * Fetches the coupon list for CouponActivity. onStart hides the list and the empty view behind the
 * loading view and a loading dialog. A non-empty body is passed to onCouponsLoaded, while an empty
 * body or a failure shows the empty view. Both outcomes end the pull-to-refresh through
 * finishRefresh and dismiss the dialog.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;

class CouponCallback extends RequestCallBack {
    final CouponActivity activity;

    CouponCallback(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.listView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        DialogUtils.showLoading(activity);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The refresh indicator is stopped before the body is checked, so it ends for empty and
        // non-empty replies alike.
        activity.finishRefresh();
        String json = (String) responseInfo.result;
        LogUtils.logError(json);
        // An empty body shows a toast and ends the loading on the empty view.
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            DialogUtils.dismissLoading();
        } else {
            LogUtils.logError(json);
            // On this path the loading, list and empty views are left for onCouponsLoaded to set;
            // this callback only dismisses the dialog.
            activity.onCouponsLoaded(json);
            DialogUtils.dismissLoading();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.listView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.finishRefresh();
        DialogUtils.dismissLoading();
    }


}
