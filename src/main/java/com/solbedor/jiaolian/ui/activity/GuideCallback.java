package com.solbedor.jiaolian.ui.activity;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.app.util.DialogUtils;

class GuideCallback extends d<String> {
    final GuideActivity activity;

    GuideCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
        DialogUtils.showLoading(activity);
    }

    @Override
    public void a(b_2 error, String msg) {
        error.printStackTrace();
        DialogUtils.showCenteredToast("网络连接失败，请稍后重试");
        DialogUtils.dismissLoading();
    }

    @Override
    public void a(h<String> response) {
        // Any reply that arrives here closes the screen without the body being checked. A failure
        // shows a toast and keeps the screen open.
        DialogUtils.dismissLoading();
        activity.finish();
    }
}
