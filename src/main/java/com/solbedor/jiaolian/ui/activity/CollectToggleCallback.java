/*
 * Applies the result of a collect or uncollect request for the course shown in CourseInfoActivity.
 * The direction is read from isFollowed, which must still hold the state from before the tap. On a
 * confirmed reply the flag and button drawable are flipped, and an analytics event is recorded
 * with the course id, title and stored ex_id.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;

/**
 * 收藏的操作方法
 * 
 * 
 */
class CollectToggleCallback extends RequestCallBack<String> {
    final CourseInfoActivity activity;

    CollectToggleCallback(CourseInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // isFollowPending is cleared before any check, and also in onFailure, so every reply path
        // releases the pending flag.
        activity.isFollowPending = false;
        LogUtils.logError("guanzhu" + response.result);
        if (response.statusCode == 200
                || response.statusCode == 0) {
            String strResult = response.result;
            if (!TextUtils.isEmpty(strResult)) {
                ResponseStatus status = JsonParser.parseStatus(strResult);
                // Only status 1 changes anything; other statuses, a null parse or a code other
                // than 200 or 0 leave isFollowed and the button untouched, with no message shown.
                if (status != null && status.getStatus() == 1) {
                    if (activity.isFollowed) {
                        /**
                         * 取消收藏
                         */

                        DialogUtils.showSuccessToast("取消收藏");
                        activity.followButton
                                .setBackgroundResource(R.drawable.notfollowed);
                        activity.isFollowed = false;
                        // A fresh map is built for each event, with cid holding the course id as
                        // decimal text.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("cid", String.valueOf(activity.course.getCourseId()));
                        map.put("name", activity.course.getCourseTitle());

                        // ex_id falls back to an empty string when nothing is stored.
                        map.put("ex_id", PrefsStore.getInstance().getString(
                                "ex_id", ""));
                        com.umeng.analytics.MobclickAgent.onEvent(
                                activity, "Umeng_Uncollect_Course", map);

                    } else {
                        /*
                         * 这是收藏操作
                         */
                        activity.followButton
                                .setBackgroundResource(R.drawable.followed);
                        activity.isFollowed = true;
                        DialogUtils.showSuccessToast("收藏成功");

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("cid", String.valueOf(activity.course.getCourseId()));
                        map.put("name", activity.course.getCourseTitle());

                        map.put("ex_id", PrefsStore.getInstance().getString(
                                "ex_id", ""));
                        // Both branches send the same three keys; only the event name tells
                        // collect apart from uncollect.
                        com.umeng.analytics.MobclickAgent.onEvent(
                                activity, "Umeng_Collect_Course",
                                map);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        activity.isFollowPending = false;
    }
}
