/*
 * Handles the reply to a user profile request for FragmentMy, working only through the fragment's
 * static access helpers. A failed request passes an empty string to accessLoadAvatar. A successful
 * one is parsed into a status object and then a CoachSchedule profile, and the raw JSON is saved
 * before the profile is bound.
 */
package com.solbedor.jiaolian.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.model.bean.CoachSchedule;
import com.solbedor.jiaolian.model.bean.ResponseStatus;

class HeadIconCallback extends RequestCallBack {
    final FragmentMy fragment;

    HeadIconCallback(FragmentMy fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        FragmentMy.accessLoadAvatar(this.fragment, "");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        CoachSchedule profile;
        // Only statusCode values 200 or 0 are handled. Any other value falls through to showUserInfo(null).
        if(response.statusCode == 200 || response.statusCode == 0) {
            String json = (String)response.result;
            if(!TextUtils.isEmpty(json)) {
                ResponseStatus status = JsonParser.parseStatus(json);
                // Status 1 is the only accepted value. A null status, any other value or a null
                // parsed profile all end at the null bind below.
                if(status != null && status.getStatus() == 1) {
                    LogUtils.logError("headIcon:" + status.getData());
                    profile = JsonParser.parseUserProfile(json);
                    if(profile != null) {
                        // Saving comes before binding, and the return skips the null bind.
                        FragmentMy.accessSaveUserInfo(this.fragment, json);
                        FragmentMy.accessBindUserInfo(this.fragment, profile);
                        return;
                    }
                }
            }
        }

        profile = null;
        FragmentMy.accessBindUserInfo(this.fragment, profile);
    }

}
