package com.solbedor.jiaolian.ui.activity;

import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Only logs the reply; the activity is left unchanged on either outcome.
 */
class RegistStatusCallback extends com.b.a.d.a.d {
    final RegistActivity activity;

    RegistStatusCallback(RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.c.b_2 exception, String message) {
        exception.printStackTrace();
        LogUtils.logError(message);
    }

    @Override
    public void a(com.b.a.d.h response) {
        LogUtils.logError("RegistActivity.statusCode:" + response.d);
        // The body is logged only for 200 or 0.
        if(response.d == 200 || response.d == 0) {
            LogUtils.logError("RegistActivity:" + (String) response.a);
        }
    }
}
