/*
 * Settings menu that sends each of six buttons to this activity's onClick. The About, medal and
 * password buttons open other screens. Logout clears the stored account values, logs a
 * MobclickAgent event and opens MainActivity. Share builds and shows a OnekeyShare dialog, and the
 * phone-service button asks for confirmation before a CallServiceTask runs.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		initHeader();
		bindClickListeners();
		initExtras();
	}
	
	private void initExtras() {
	}
	
	
	private void bindClickListeners() {
		findViewById(R.id.settings_btn_about_us).setOnClickListener(this);
		findViewById(R.id.settings_btn_logout).setOnClickListener(this);
		findViewById(R.id.settings_btn_medal).setOnClickListener(this);
		findViewById(R.id.settings_btn_reset_pwd).setOnClickListener(this);
		findViewById(R.id.settings_btn_tel_service).setOnClickListener(this);
		findViewById(R.id.settings_btn_share).setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		titleText.setText("设置");
        backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.settings_btn_about_us:
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);
			break;
		case R.id.settings_btn_logout:
			// 清除登录状态
			String exId = PrefsStore.getInstance().getString("ex_id", "");
			// Cleared values are empty strings, the same default other screens use when they read
			// these keys for requests.
			PrefsStore.getInstance().putString("ex_id", "");
			PrefsStore.getInstance().putString("ex_name", "");
            PrefsStore.getInstance().putString("ex_code", "");
            PrefsStore.getInstance().putString("user", "");
            Map<String,String> param = new HashMap<String,String>();
            param.put("ex_id", exId);
            MobclickAgent.onEvent(this,  "Umeng_Event_LoginOut", param);
			
			// 去到首页
			Intent startIntent = new Intent(AppContext.getContext(), MainActivity.class);
			startActivity(startIntent);
			break;
		case R.id.settings_btn_medal:
		    Intent listen = new Intent(AppContext.getContext(), ListenActivity.class);
		    startActivity(listen);
		    break;
		case R.id.settings_btn_reset_pwd:
			Intent reset = new Intent(AppContext.getContext(), ResetPwdActivity.class);
			startActivity(reset);
			break;
		case R.id.settings_btn_share:
			showShareDialog();
			break;
		case R.id.settings_btn_tel_service:
			// The confirm dialog runs CallServiceTask on the given Handler when the action is
			// confirmed.
			DialogUtils.showConfirm("400-000-0000", "拨打", new Handler(), new CallServiceTask(this));
			break;
			
		}
	}
	
	/**
	 * ACTION_CALL dials at once without showing the dialer, and Android requires the CALL_PHONE
	 * permission for it.
	 */
	final void callService() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		startActivity(intent);
	}
	
	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
	    // ShareSDK is initialized each time, before the OnekeyShare dialog is built.
	    ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize(); 

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        
        // title标题
        oks.setTitle("帝都健身神器，让运动更简单");
        
        String content = "\"乐动\" 专注于运动O2O领域。通过\"乐动\"平台（App、Web），你可以随时随地找到健身、游泳、网球等各种运动的专业教练，享受运动的乐趣。";
		oks.setText(content);
		
		// 分享网络图片
		oks.setImageUrl(ApiUrls.withQuery(ApiUrls.SHARE_ICON_URL));
        
         // 分享链接
         oks.setUrl("http://fitness-share.example");
        
        // 启动分享GUI
        oks.show(this);
	}
}
