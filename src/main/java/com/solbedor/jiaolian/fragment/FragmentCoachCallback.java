/*
 * Handles the coach list request for FragmentCoach, keeping its empty, tip and list views and its
 * paging fields in step. onStart shows the loading view only for a first load. onSuccess parses
 * the reply into coachList and decides whether more pages exist. onFailure steps the page back
 * when a load-more fails. All the state it reads and writes lives on the fragment.
 */
package com.solbedor.jiaolian.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class FragmentCoachCallback extends RequestCallBack {
    
    final FragmentCoach coach;

    FragmentCoachCallback(FragmentCoach fragment) {
        this.coach = fragment;
    }

    @Override
    public void onStart() {
        LogUtils.logError("start...");
        if(!coach.loadingMore){
            coach.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {

        if(coach.loadingMore){
            coach.loadingMore = false;
        }
        coach.emptyView.setVisibility(View.GONE);

        String result = (String) response.result;
        LogUtils.logError("onSuccess: " + result);
        coach.stopListLoading();
        if (null == result) {
            return;
        }

        JsonParser.parseCoachList(coach.coachList, result);

        if (coach.coachList.size() > 0) {
            coach.tipView.setVisibility(View.GONE);
            coach.refreshCoachAdapter();
            // 判断是否有更多数据
           
            if(coach.coachList.size() - coach.pageOffset < coach.limit){
                // 没有更多数据
                coach.hasMore = false;
                // Reached when the rows added since pageOffset fall short of limit. With limit 10,
                // pageOffset 20 and 27 rows now, 7 < 10 marks the end and turns off pull-to-load.
                coach.listView.setPullLoadEnable(false);
            }
            // Recording the new size makes the next reply's check count only its own rows.
            coach.pageOffset = coach.coachList.size();
            


        } else {
            coach.tipView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {

        if(coach.loadingMore){
            coach.loadingMore = false;
            // Steps page back by one so a retry of the failed load-more asks for the same page.
            coach.page--;
        }
        coach.emptyView.setVisibility(View.GONE);

        // A null or empty list shows the tip view instead of the list; otherwise rows already
        // loaded stay visible.
        if(null == coach.coachList
                || coach.coachList.size() < 1){
            coach.tipView.setVisibility(View.VISIBLE);
            coach.listView.setVisibility(View.GONE);
        }else{
            coach.tipView.setVisibility(View.GONE);
            coach.listView.setVisibility(View.VISIBLE);
        }
        LogUtils.logError("onFailure reply: " + strMsg);
        coach.showToast("获取数据失败，请检查网络");
        coach.stopListLoading();
        
    }
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            LogUtils.logError(current + "/" + total);
        };
}
