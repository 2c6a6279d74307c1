/*
 * Applies the result of a start-reminder toggle for the course in CourseInfoActivity. On a
 * confirmed reply it flips isRemindOn and swaps the actionButton label to offer the opposite
 * action. It also records an analytics event carrying the course id, title, stored ex_id and
 * whether the reminder was taken or dropped.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;

/**
 * 开课提醒开关方法
 *
 */
class RemindToggleCallback extends RequestCallBack<String> {
    final CourseInfoActivity activity;

    RemindToggleCallback(CourseInfoActivity activity) {
        this.activity = activity;
    }


    /**
     * The reply only confirms the toggle. The direction is read from isRemindOn, so that flag
     * must still hold the state from before the tap when this runs.
     */
    @Override
    public void onSuccess(ResponseInfo<String> response) {
        LogUtils.logError("dingyue" + response.result);
        // Accepted HTTP codes are 200 and 0; any other code, an empty body, a null parse or a
        // status other than 1 leaves the flag and label unchanged.
        if (response.statusCode == 200
                || response.statusCode == 0) {
            String strResult = response.result;
            if (!TextUtils.isEmpty(strResult)) {
                ResponseStatus status = JsonParser.parseStatus(strResult);
                if (status != null && status.getStatus() == 1) {
                    // The reminder was on, so the confirmed call turned it off: the label now
                    // offers subscribing and the event action is untake.
                    if (activity.isRemindOn) {
                        activity.actionButton.setText("订阅开课提醒");
                        activity.isRemindOn = false;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("cid", String.valueOf(activity.course.getCourseId()));
                        map.put("name", activity.course.getCourseTitle());

                        // ex_id defaults to an empty string when nothing is stored.
                        map.put("ex_id", PrefsStore.getInstance().getString(
                                "ex_id", ""));
                        map.put("action", "untake");
                        com.umeng.analytics.MobclickAgent.onEvent(
                                activity, "Umeng_Class_Remind",
                                map);

                    } else {
                        // The reminder was off: the label now offers cancelling and the event
                        // action is take.
                        activity.actionButton.setText("取消开课提醒");
                        activity.isRemindOn = true;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("cid", String.valueOf(activity.course.getCourseId()));
                        map.put("name", activity.course.getCourseTitle());

                        map.put("ex_id", PrefsStore.getInstance().getString(
                                "ex_id", ""));
                        map.put("action", "take");
                        com.umeng.analytics.MobclickAgent.onEvent(
                                activity, "Umeng_Class_Remind",
                                map);

                    }
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failed request only logs; unlike the collect toggle, there is no pending flag to
        // release here.
        error.printStackTrace();
    }
}
