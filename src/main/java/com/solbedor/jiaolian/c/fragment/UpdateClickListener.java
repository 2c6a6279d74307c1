package com.solbedor.jiaolian.c.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solbedor.jiaolian.model.bean.VersionInfo;

/**
 * "立即升级": hands the new version's download url to whatever app views it, usually a browser.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

	final FragmentHome1 home;
	private final VersionInfo versionInfo;

	UpdateClickListener(FragmentHome1 homeFragment, VersionInfo info) {
		this.home = homeFragment;
		this.versionInfo = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownloadUrl())));
	}
}
