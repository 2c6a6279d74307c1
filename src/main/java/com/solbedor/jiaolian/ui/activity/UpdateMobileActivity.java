/*
 * Edit screen for a contact phone number. It pre-fills the field from the mobile intent extra.
 * When the save text in the header is tapped, it returns the trimmed number under the same key
 * with result code RESULT_MOBILE and closes.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.DialogUtils;

public class UpdateMobileActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Result code passed to setResult together with the new number.
	 */
	public static int RESULT_MOBILE = 1;
	public static int REQUEST_NAME = 2;
	public static int REQUEST_EMAIL = 3;
	public static int REQUEST_ADDRESS = 4;

	private EditText mobileEdit;

	private void findViews() {
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
	}

	private void fillMobile() {
		Intent i = getIntent();
		String mobile = i.getStringExtra("mobile");
		mobileEdit.setText(mobile);
	}

	@Override
	protected void initContent() {
		titleText.setText("修改联系方式");
		backButton.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("保存");
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.right_text:
			String mobile = mobileEdit.getText().toString().trim();
			// Validation checks only the length: an empty value, or any entry that is not exactly
			// 11 characters after trimming, shows a toast and keeps the screen open.
			if (TextUtils.isEmpty(mobile)) {
				DialogUtils.showCenteredToast("手机号码不能为空");
			} else if (mobile.length() != 11) {
				DialogUtils.showCenteredToast("请输入正确的手机号码");
			} else {
				Intent i = new Intent();
				i.putExtra("mobile", mobile);
				// The number travels back in the result intent under the same mobile key that
				// fillMobile reads.
				setResult(UpdateMobileActivity.RESULT_MOBILE, i);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_mobile);

		initHeader();
		findViews();
		fillMobile();
	}

}
