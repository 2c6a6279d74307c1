/*
 * Drives the web view of ADWebActivity. A link that starts with the course-purchase prefix opens
 * CourseInfoActivity for the course id that follows the prefix. Two fixed page URLs close the web
 * activity, and one of them is first handed to an outside viewer. Once any page finishes loading,
 * the activity's frame container is hidden. The activity's enabled flag is shared state:
 * onPageStarted consumes it so that the first page start passes through without any checks.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;

import java.util.HashMap;
import java.util.Map;

class ADWebViewClient extends WebViewClient {
    final ADWebActivity activity;

    ADWebViewClient(ADWebActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Everything after the prefix becomes the course id; for example, the prefix followed by
        // 42 yields courseId "42".
        if(url.startsWith("http://appbuy.coachapp.example/?courseId=")){
            String courseId = url.replace("http://appbuy.coachapp.example/?courseId=", "");

            Intent intent = new Intent(AppContext.getContext(), CourseInfoActivity.class);
            intent.putExtra("course_id", courseId);
            intent.putExtra("channel", 2);
            // The course screen is started from the top activity of ActivityStack, not from this
            // client's activity, which is finished a few lines later.
            ActivityStack.getInstance().getTopActivity().startActivity(intent);

            Map<String, String> map = new HashMap<String, String>();
            map.put("cid", courseId);
            com.umeng.analytics.MobclickAgent.onEvent(AppContext.getContext(), "Umeng_Course_Banner", map);

            activity.finish();
        }
        // Returning false lets the web view load every URL itself, including the purchase link.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        // the first page start is skipped once
        if(activity.enabled){
            activity.enabled = false;
        }else{
            if(("http://www.coachapp.example/new").equals(url)){
                activity.finish();
            }
            if("http://fir.im/coachapp/".equals(url)){
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                activity.finish();
            }
            // The superclass is only called for page starts after the first one.
            super.onPageStarted(view,url,favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on every finished page, so the overlay also goes away for the first page, whose
        // start was skipped.
        activity.frameContainer.setVisibility(View.GONE);
        super.onPageFinished(view,url);
    }
}
