package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * 消息中心，刷新
 */
class MsgCenterResponseHandler extends d {

	final MsgCenterActivity activity;

	MsgCenterResponseHandler(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2 e, String error) {
		// Refresh stops on this path as well, so the pull indicator never stays active.
		activity.finishRefresh();
		LogUtils.logError(error);
		//出错的话显示空白页面
		activity.loadingView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(h t) {
		activity.loadingView.setVisibility(View.GONE);
		activity.finishRefresh();
		String messageDataSource = (String) t.a;
		LogUtils.logError(messageDataSource);
		// An empty body only shows a toast; content and empty views keep their current visibility.
		if (TextUtils.isEmpty(messageDataSource)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
		} else {
			LogUtils.logError(messageDataSource);
			activity.onMessagesLoaded(messageDataSource);
		}
	}

	@Override
	public void b() {
		super.b();
		// Called after super.b() so the loading view shows before the request result arrives.
		activity.showLoadingState();
	}
}
