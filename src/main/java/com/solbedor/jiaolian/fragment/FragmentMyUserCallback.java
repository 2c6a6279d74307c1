/*
 * Handles the account info reply for FragmentMy, showing a loading dialog on start and dismissing
 * it on success or failure. A 200 or 0 reply with a body is parsed into my.userInfo. When that
 * profile fails FragmentMy's completeness check, it is put in the app cache under user and
 * GuideActivity is started.
 */
package com.solbedor.jiaolian.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.ui.activity.GuideActivity;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

class FragmentMyUserCallback extends RequestCallBack {

    final FragmentMy my;

    FragmentMyUserCallback(FragmentMy fragment) {
        this.my = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.showLoading(my.getActivity());
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {
        t.printStackTrace();
        DialogUtils.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        DialogUtils.dismissLoading();

        int code = response.statusCode;
        // The dialog is already dismissed above, so an empty or non-200 reply still clears it
        // before returning.
        if ((code == 200 || code == 0) && !TextUtils.isEmpty((CharSequence) response.result)) {
            my.userInfo = JsonParser.parseUserProfile((String) response.result);
            if (null != my.userInfo && !FragmentMy.accessIsUserInfoComplete(my, my.userInfo)) {
                AppContext.putCacheValue("user", my.userInfo);
                my.startActivity(new Intent(AppContext.getContext(), GuideActivity.class));
            }
        }
    }
}
