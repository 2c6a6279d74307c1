/*
 * Handles the home course list request, driving FragmentHome's loading and empty views and its
 * load-more state. onStart shows the full loading view only when not loading more. onSuccess hides
 * it, ends the list's loading state and passes non-empty JSON to showCourseList. onFailure does
 * the same cleanup, rolls page back for a failed load-more, and picks between the empty view and
 * the list.
 */
package com.solbedor.jiaolian.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

class FragmentHomeListCallback extends RequestCallBack{
    
    final FragmentHome home;

    FragmentHomeListCallback(FragmentHome homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {

        // Loading state is cleared before the body is checked, so an empty reply still stops the
        // spinner and resets the load-more flag.
        home.loadingView.setVisibility(View.GONE);
        home.onLoadComplete();
        if(home.isLoadingMore){
            home.isLoadingMore = false;
        }
        String jsonData = (String) response.result;

        LogUtils.logError(jsonData);
        if (TextUtils.isEmpty(jsonData)) {
            Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
            return;
        }
        
        LogUtils.logError(jsonData);
        home.showCourseList(jsonData);
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {
        home.onLoadComplete();
        home.loadingView.setVisibility(View.GONE);
        // 错误处理
        LogUtils.logError(strMsg);
        if (home.isLoadingMore) {
            home.isLoadingMore = false;
            home.page--;
        }

        // With no courses loaded, the empty view with its retry replaces the list; rows already
        // shown stay visible after a failed page.
        if (null == home.courses || home.courses.size() < 1) {
            home.emptyView.setVisibility(View.VISIBLE);
            home.listView.setVisibility(View.GONE);
        } else {
            home.emptyView.setVisibility(View.GONE);
            home.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
     public void onStart() {
        super.onStart();

        if(!home.isLoadingMore){
            home.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
