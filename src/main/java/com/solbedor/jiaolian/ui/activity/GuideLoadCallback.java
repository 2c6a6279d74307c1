package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.app.AppContext;

class GuideLoadCallback extends d<String> {
    final GuideActivity activity;

    GuideLoadCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(b_2 error, String msg) {
        error.printStackTrace();
    }

    @Override
    public void a(h<String> response) {
        String strResult = (String) response.a;
        // An empty body shows a toast instead of reaching loadInterests. A failure is only
        // printed, with no message to the user.
        if (TextUtils.isEmpty(strResult)) {
            Toast.makeText(AppContext.getContext(), "无任何数据返回",
                    Toast.LENGTH_LONG).show();
        } else {
            activity.loadInterests(strResult);
        }
    }
}
