/*
 * Opens the detail screen for a tapped row of CollectActivity, choosing the target by the
 * activity's type. A collected course is handed to CourseInfoActivity through the app cache. A
 * followed coach is passed as a Parcelable extra to CoachActivity.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.model.bean.CoachInfo;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectActivity activity;

    CollectItemClickListener(CollectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long l) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if(activity.type == CollectActivity.TYPE_COLLECT){
            intent.setClass(AppContext.getContext(), CourseInfoActivity.class);
            // position is offset by one, so the row at position 1 maps to collectList index 0.
            AppContext.putCacheValue("course", activity.collectList.get(position -1));
            intent.putExtra("channel", 0);
            activity.startActivity(intent);
        }else if(activity.type == CollectActivity.TYPE_FOLLOW && l != -1){
            CoachInfo coach = (CoachInfo) activity.followList.get((int) l);
            intent.setClass(AppContext.getContext(), CoachActivity.class);
            intent.putExtra("coach",coach);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
