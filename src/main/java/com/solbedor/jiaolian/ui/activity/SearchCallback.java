package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

/**
 * Passes a non-empty body to performSearch; failures and empty bodies are ignored.
 */
class SearchCallback extends com.b.a.d.a.d {
    final SearchActivity activity;

    SearchCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.c.b_2 exception, String message) {
    }

    @Override
    public void a(com.b.a.d.h response) {
        String result = (String) response.a;
        if(!TextUtils.isEmpty(((CharSequence) result))) {
            activity.performSearch(result);
        }
    }

    @Override
    public void b() {
        super.b();
    }
}
