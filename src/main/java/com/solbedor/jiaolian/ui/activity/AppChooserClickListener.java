/*
 * Closes the navigation-app chooser and stores the tapped entry's package name under
 * "default_app", then starts navigation with it. DefaultAppClickListener reads that same key, so a
 * choice made here skips the chooser on later taps.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.View.OnClickListener;

import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.List;

class AppChooserClickListener implements OnClickListener {

	final MapLocationActivity activity;
	private final AlertDialog dialog;
	private final List appInfos;
	private final int position;

	AppChooserClickListener(MapLocationActivity activity, AlertDialog dialog, List packageInfos, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.appInfos = packageInfos;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The raw list must hold PackageInfo objects and position must be in range, or the get or
		// the cast throws.
		PackageInfo appInfo = (PackageInfo) appInfos.get(position);
		String appPkg = appInfo.packageName;
		// 保存设置默认导航软件
		PrefsStore.getInstance().putString("default_app", appPkg);
		activity.navigateWithApp(appPkg);
	}

}
