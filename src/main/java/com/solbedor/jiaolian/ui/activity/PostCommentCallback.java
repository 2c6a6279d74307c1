package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Handles a comment submission for PostCommentActivity; submitting is set in onStart() and cleared on
 * every reply.
 */
class PostCommentCallback extends RequestCallBack {
    final PostCommentActivity activity;

    PostCommentCallback(PostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        exception.printStackTrace();
        LogUtils.logError(message);
        activity.submitting = false;
        DialogUtils.showFailToast("评价失败，请重新提交");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.submitting = false;
        LogUtils.logError(">>>>" + (String) response.result);
        if((response.statusCode == 200 || response.statusCode == 0) && !TextUtils.isEmpty(((CharSequence) response.result))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.result));
            // Only status 1 shows success and closes the screen; other replies leave it open with
            // the failure message.
            if(status != null && status.getStatus() == 1) {
                DialogUtils.showSuccessToast("评价成功");
                activity.finish();
                return;
            }
        }
        DialogUtils.showFailToast("评价失败，请重新提交");
    }

    @Override
    public void onStart() {
        // super.onStart() runs first, then the flag is set.
        super.onStart();
        activity.submitting = true;
    }
}
