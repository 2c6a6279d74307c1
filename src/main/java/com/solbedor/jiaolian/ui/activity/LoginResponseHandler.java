/*
 * Handles the login request. onStart shows the loading dialog, and both onFailure and onSuccess
 * close it and clear LoginActivity.loggingIn. A login succeeds only with HTTP status 200 or 0 and
 * a body that JsonParser.saveExchangeCode accepts. The user is then saved, a login event is
 * logged, the account is synced and the activity finishes with result 200.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;

class LoginResponseHandler extends RequestCallBack {

	final LoginActivity activity;

	LoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		DialogUtils.dismissLoading();
		DialogUtils.showCenteredToast("网络连接异常!");
		activity.loggingIn = false;
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		// Both steps run before the t.statusCode check, so every outcome clears the loading dialog and the
		// flag.
		DialogUtils.dismissLoading();
		activity.loggingIn = false;
		LogUtils.logError("LoginActivity.statusCode:" + t.statusCode);
		if (t.statusCode == 200||t.statusCode==0) {
			LogUtils.logError("LoginActivity:"+(String) t.result);
			String dataResult=(String) t.result;
			if (JsonParser.saveExchangeCode(dataResult)) {
				LogUtils.logError("sucess!");
				activity.saveUser((String) t.result);
				HashMap<String,String> dataMap=new HashMap<String,String>();
				// ex_id is read after saveExchangeCode and saveUser have run; if it is absent, an
				// empty string is sent with the event.
				dataMap.put("ex_id", PrefsStore.getInstance().getString("ex_id", ""));  				
				com.umeng.analytics.MobclickAgent.onEvent(activity, "Umeng_Event_Login", dataMap);
				AccountUtils.syncAccount();			
				// setResult must come before finish so the calling screen receives result code
				// 200.
				activity.setResult(200);				
				activity.finish();
				DialogUtils.showSuccessToast("登录成功!");
			}else{				
				// When the code is rejected, the server's msg from parseStatus is shown instead;
				// any other HTTP status shows nothing at all.
				DialogUtils.showCenteredToast(JsonParser.parseStatus(dataResult).getMsg());
				LogUtils.logError("false!");
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 显示等待框
		DialogUtils.showLoading(activity);
	}

}
