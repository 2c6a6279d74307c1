/*
 * Redeems a code that the user types in. A tap on the submit view trims the input and shows a
 * toast when it is empty. Otherwise it sets submitting and posts the code as sn with the stored
 * ex_* values, and RechargeCallback handles the reply. onCreate binds the views before it attaches
 * the listener that uses them.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	private TextView submitButton;
	private EditText codeInput;
	/**
	 * Set to true just before the request is sent; it is package-private, so classes in the same
	 * package can read it.
	 */
	boolean submitting;
	
	private void bindViews() {
		codeInput = (EditText) findViewById(R.id.code_input);
		submitButton = (TextView) findViewById(R.id.btn_submit);
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	/**
	 * Trimming comes first, so " ABC123 " is sent as "ABC123", and input of only spaces counts as
	 * empty.
	 */
	private void submitRechargeCode() {
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			DialogUtils.showCenteredToast("请输入兑换码");
		} else {
			submitting = true;
			HttpUtils httpClient = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("sn", code);
			params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
			params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
			params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
			httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.RECHARGE_URL), params,
					new RechargeCallback(this));
		}
	}

	@Override
	protected void initContent() {
		titleText.setText("充值");
		backButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitRechargeCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initHeader();
		bindViews();
		bindListeners();
	}

}
