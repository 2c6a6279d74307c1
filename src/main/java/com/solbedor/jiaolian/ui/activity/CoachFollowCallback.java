/*
 * Handles the reply to a follow or unfollow request from CoachProfileActivity. When the server
 * reports status 1, it flips the activity's attention flag and the attention button's label
 * together. Any other status, an empty body or a network failure leaves both unchanged, so the
 * label and the flag stay in step.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class CoachFollowCallback extends RequestCallBack {
    final CoachProfileActivity activity;

    CoachFollowCallback(CoachProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String reply = (String) responseInfo.result;
        LogUtils.logError("guanzhu" + reply);
        // Status code 0 is accepted alongside 200, as in the other callbacks in this package.
        if ((responseInfo.statusCode == 200 || responseInfo.statusCode == 0) && !TextUtils.isEmpty(reply)) {
            ResponseStatus status = JsonParser.parseStatus(reply);
            if (status != null && status.getStatus() == 1) {
                // The flag is toggled rather than set, so the code assumes the request asked for
                // the opposite of the current state.
                if (activity.attention) {
                    activity.attentionButton.setText("  + 关注  ");
                    activity.attention = false;

                } else {
                    activity.attentionButton.setText("取消关注 ");
                    activity.attention = true;
                }
            }
        }
    }

}
