package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Handles a comment submission for PostCommentActivity; submitting is set in b() and cleared on
 * every reply.
 */
class PostCommentCallback extends com.b.a.d.a.d {
    final PostCommentActivity activity;

    PostCommentCallback(PostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.c.b_2 exception, String message) {
        exception.printStackTrace();
        LogUtils.logError(message);
        activity.submitting = false;
        DialogUtils.showFailToast("评价失败，请重新提交");
    }

    @Override
    public void a(com.b.a.d.h response) {
        activity.submitting = false;
        LogUtils.logError(">>>>" + (String) response.a);
        if((response.d == 200 || response.d == 0) && !TextUtils.isEmpty(((CharSequence) response.a))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.a));
            // Only status 1 shows success and closes the screen; other replies leave it open with
            // no message.
            if(status != null && status.getStatus() == 1) {
                DialogUtils.showSuccessToast("评价成功");
                activity.finish();
            }
        }
    }

    @Override
    public void b() {
        // super.b() runs first, then the flag is set.
        super.b();
        activity.submitting = true;
    }
}
