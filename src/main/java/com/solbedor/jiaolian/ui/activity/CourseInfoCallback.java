/*
 * Loads one course for CourseInfoActivity and switches its sections between a course view and a
 * fallback. onStart hides the header, bottom and footer layouts. If the parsed list has a non-null
 * first entry, it is stored in activity.course, the bottom and footer layouts are shown, and
 * showCourseInfo and countCourseClick are called. An empty list, a null first entry or a network
 * failure shows only the header layout instead.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class CourseInfoCallback extends RequestCallBack {
    final CourseInfoActivity activity;

    CourseInfoCallback(CourseInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.GONE);
        activity.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        activity.loadingView.setVisibility(View.GONE);
        String json = (String) responseInfo.result;
        LogUtils.logError("onSuccess: " + json);
        // A null body leaves every section hidden, as set in onStart(), with only the loading view
        // removed.
        if (json != null) {
            List<CoachDetail> courses = new ArrayList<CoachDetail>();
            JsonParser.parseCourseList(courses, json);
            if (courses.size() > 0) {
                activity.headerLayout.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.footerLayout.setVisibility(View.VISIBLE);
                // Only the first parsed entry is used; any further entries are ignored.
                activity.course = courses.get(0);
                if (activity.course != null) {
                    activity.showCourseInfo();
                    activity.countCourseClick();
                    // Returning here skips the fallback below, which therefore runs only for an
                    // empty list or a null first entry.
                    return;
                }
            }
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // On failure the header layout becomes visible, matching the fallback for an empty reply.
        activity.loadingView.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.footerLayout.setVisibility(View.GONE);
    }

}
