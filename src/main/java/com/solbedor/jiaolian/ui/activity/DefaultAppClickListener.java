/*
 * Decides what a tap on the navigation button does: it reuses the app that AppChooserClickListener
 * saved under "default_app", or asks again.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * 默认导航软件点击监听事件
 */
class DefaultAppClickListener implements OnClickListener {

	final MapLocationActivity activity;

	DefaultAppClickListener(MapLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String defaultApp = PrefsStore.getInstance().getString("default_app", "");
		// A stored package that is empty or no longer installed falls back to the chooser dialog,
		// just as a first run with nothing stored does.
		if (!TextUtils.isEmpty(defaultApp) && activity.isAppInstalled(defaultApp)) {
			activity.navigateWithApp(defaultApp);
		} else {
			activity.showNavigationDialog();
		}
	}
}
