/*
 * Lets the user change their password. Clicking the submit button runs doSubmit, which checks the
 * three trimmed fields in a fixed order and stops at the first failure with a centered toast. Only
 * input that passes every check reaches changePassword. That method posts the passwords, together
 * with the stored ex_id, ex_name and ex_code values, to the reset-password URL, and
 * ResetPwdCallback handles the response.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * 修改密码
 * 
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	Button submitButton;
	
	/**
	 * Created on the first submission and reused for every later one.
	 */
	private HttpUtils httpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		
		initHeader();
		// findViews must run before bindListeners, because bindListeners dereferences
		// submitButton.
		findViews();
		bindListeners();
	}

	@Override
	protected void initContent() {
	    titleText.setText("修改密码");
	    backButton.setVisibility(View.VISIBLE);
	}

	private void findViews() {
		oldPwdEdit = (EditText) findViewById(R.id.reset_edit_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.reset_edit_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.reset_edit_sure_pwd);
		submitButton = (Button) findViewById(R.id.reset_btn_submit);
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.reset_btn_submit:
			doSubmit();
			break;
		}
	}

	private void doSubmit() {
		// All three inputs are trimmed, so leading or trailing spaces never count toward the
		// length check or the comparisons.
		String oldPwd = oldPwdEdit.getText().toString().trim();
		String newPwd = newPwdEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();

        // Only the new and confirmation fields are checked for emptiness; an empty old password
        // passes on to the server.
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            DialogUtils.showCenteredToast("新密码密码与确定密码不能为空！");
            return;
        }
        
		if(!newPwd.equals(confirmPwd)) {
			DialogUtils.showCenteredToast("两次密码不一致！");
			return;
		}
        
        // After the equality check, confirmPwd is the same as newPwd, so this limits the new
        // password; for example "ab12c" (5 chars) is rejected.
        if (confirmPwd.length() < 6) {
			DialogUtils.showCenteredToast("密码不能少于6位！");
			return;
		}
		
		// 密码必须字母加数字
		if (!AccountUtils.isValidPassword(confirmPwd)) {
			DialogUtils.showCenteredToast("密码必须由数字和字母组成！");
			return;
		}
        
        // This check runs last, so a new password equal to the old one is reported only after it
        // has passed the format checks.
        if(TextUtils.equals(oldPwd, newPwd)) {
            DialogUtils.showCenteredToast("新密码和原密码不能一样！");
            return;
        }

		changePassword(oldPwd, newPwd, confirmPwd);
	}
	
	/**
	 * 提交修改密码
	 */
	private void changePassword(String oldPwd, String newPwd, String confirmPwd) {
        if(httpClient == null) {
            httpClient = new HttpUtils();
        }
        
		RequestParams entity = new RequestParams();
		entity.addBodyParameter("old_pwd", oldPwd);
		entity.addBodyParameter("new_pwd", newPwd);
		entity.addBodyParameter("que_pwd", confirmPwd);
		
        // Any of these keys missing from prefs is sent as an empty string.
        entity.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        entity.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        entity.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		
		httpClient.send(
				HttpMethod.POST, 
				ApiUrls.withQuery(ApiUrls.RESET_PASSWORD_URL), 
				entity, 
				new ResetPwdCallback(this));
	}
}
