/*
 * Receives the reply for one home filter category request and hands its JSON to
 * FragmentHome.loadFilterData, along with the type passed at construction.
 */
package com.solbedor.jiaolian.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;

/**
 * 首页筛选数据
 */
class FragmentHomeCategoryCallback extends RequestCallBack {
    final FragmentHome home;
    private final int type;

    FragmentHomeCategoryCallback(FragmentHome homeFragment, int type) {
        super();
        this.home = homeFragment;
        this.type = type;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String jsonData = (String) response.result;

        // TextUtils.isEmpty treats null and the empty string alike, so both show the toast and
        // skip loadFilterData.
        if (TextUtils.isEmpty(jsonData)) {
            Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
            return;
        }

        home.loadFilterData(jsonData, type);
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {
        // A failure only prints the stack trace; the fragment is not told and its filter data
        // stays as it was.
        t.printStackTrace();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
