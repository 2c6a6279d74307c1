/*
 * Displays a fixed-title about screen with a back button, whose body shows the app's version name
 * prefixed with "版本号：V".
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.util.AppVersion;

public class AboutActivity extends BaseActivity{

	private void showVersion() {
		TextView tvVersion = (TextView) findViewById(R.id.about_tv_version);
		String versionText = "版本号：V" + AppVersion.getVersionName();
		tvVersion.setText(versionText);
	}
	
	@Override
	protected void initContent() {
		titleText.setText("关于我们");
		backButton.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		initHeader();
		
		// Must follow setContentView, since showVersion looks up its TextView in the inflated
		// layout.
		showVersion();
	}
}
