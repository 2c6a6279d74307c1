package com.solbedor.jiaolian.ui.activity;

class CoachListSimpleCallback extends com.b.a.d.a.d {
    final CoachListActivity activity;

    CoachListSimpleCallback(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.d.h responseInfo) {
        // Status 200 or 0 both count as success; other codes and failures are ignored without
        // telling the user.
        if (responseInfo.d == 200 || responseInfo.d == 0) {
            String json = (String) responseInfo.a;
            activity.onCategoriesLoaded(json);
        }
    }

    @Override
    public void a(com.b.a.c.b_2 error, String msg) {
    }
}
