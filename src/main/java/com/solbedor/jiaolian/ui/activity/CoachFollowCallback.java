package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class CoachFollowCallback extends com.b.a.d.a.d {
    final CoachProfileActivity activity;

    CoachFollowCallback(CoachProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.c.b_2 error, String msg) {
        error.printStackTrace();
    }

    @Override
    public void a(com.b.a.d.h responseInfo) {
        String reply = (String) responseInfo.a;
        LogUtils.logError("guanzhu" + reply);
        // The button changes only with status 200 or 0, a non-empty body and a parsed status of 1;
        // otherwise both the label and the flag stay as they were.
        if ((responseInfo.d == 200 || responseInfo.d == 0) && !TextUtils.isEmpty(reply)) {
            ResponseStatus status = JsonParser.parseStatus(reply);
            if (status != null && status.getStatus() == 1) {
                // The flag flips only after the server confirms, and the label then offers the
                // opposite action.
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
