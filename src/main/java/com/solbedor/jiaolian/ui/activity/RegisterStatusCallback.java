package com.solbedor.jiaolian.ui.activity;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.app.util.LogUtils;

class RegisterStatusCallback extends d<String> {
    final FindPwdActivity activity;

    RegisterStatusCallback(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 error, String msg) {
        error.printStackTrace();
        LogUtils.logError(msg);
    }

    /**
     * This only logs: neither a reply nor a failure changes the UI.
     */
    @Override
    public void a(h<String> response) {
        LogUtils.logError("RegistActivity.statusCode:"
                + response.d);
        if (response.d == 200
                || response.d == 0) {
            LogUtils.logError("RegistActivity:" + response.a);

        }
    }

}
