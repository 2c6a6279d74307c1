/*
 * Registers an account with a phone number, an SMS code and a password. The three inputs share one
 * InputWatcher, and toggling the agreement calls updateButtons. updateButtons makes the code
 * button clickable only with a non-empty phone and no countdown, and the register button only when
 * all three fields are filled and the agreement is on. A get-code tap validates the phone, starts
 * a 60-second timer that ticks every second, and requests the SMS. A register tap validates each
 * field in turn and posts phone, password and code. One HttpUtils is created lazily and shared by
 * both requests.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	ProgressBar countdownProgress;
	Button getCodeButton;

	/**
	 * While true, updateButtons keeps the code button unclickable.
	 */
	public boolean countingDown;

	private RegistCodeCountDownTimer countDownTimer;

	private EditText phoneInput;

	private EditText passwordInput;

	private EditText verifyCodeInput;
	
	private HttpUtils httpClient;

	private ImageView agreeCheck;

	Button registerButton;

	/**
	 * Starts as agreed, and the agreement tap in onClick flips it.
	 */
	private boolean agreed = true;

	/**
	 * Inflates the centered_hint layout into a short toast at the screen's center instead of the
	 * default bottom position.
	 */
	final void showToast(String msg) {
		View toastView = LayoutInflater.from(this).inflate(
				R.layout.centered_hint, null);
		((TextView) toastView.findViewById(R.id.message)).setText(msg);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastView);
		toast.show();
	}

	/**
	 * Stores the given user name under "user" and the phone field's current trimmed text under
	 * "mobile".
	 */
	final void saveAccount( String userName) {
		PrefsStore.getInstance().putString("user", userName);
		PrefsStore.getInstance().putString("mobile", getPhone());
	}
	
	private void bindListeners() {
		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeCheck.setOnClickListener(this);
		InputWatcher inputWatcher = new InputWatcher(this);
		phoneInput.addTextChangedListener(inputWatcher);
		verifyCodeInput.addTextChangedListener(inputWatcher);
		passwordInput.addTextChangedListener(inputWatcher);
	}
	
	/**
	 * The register button starts with the disabled background. RegistButtonsDisableTask is posted,
	 * so it runs after the current main-thread work. The progress maximum of 60 matches the timer:
	 * 60000 ms in 1000 ms ticks is 60 steps.
	 */
	private void bindViews() {
		phoneInput = (EditText) findViewById(R.id.et_regist_account);
		verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
		getCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
		passwordInput = (EditText) findViewById(R.id.et_regist_password);
		registerButton = (Button) findViewById(R.id.btn_regist);
		registerButton.setBackgroundResource(R.drawable.login_btn_disabled);
		agreeCheck = (ImageView) findViewById(R.id.radio_agreement);
		getCodeButton.setText("获取验证码");
		new Handler().post(new RegistButtonsDisableTask(this));
		findViewById(R.id.tv_rule).setOnClickListener(this);
		countdownProgress = (ProgressBar) findViewById(R.id.progress_count_down);
		countdownProgress.setMax(60);
	}

	/**
	 * Sent as a GET with the phone and the code type (1, registration) in the URL. The client is
	 * created on first use and then reused. RegistStatusCallback handles the result.
	 */
	private void requestSmsCode() {
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", getPhone());
		params.addBodyParameter("type", "1");
		httpClient.send(HttpMethod.GET, ApiUrls.withQuery(ApiUrls.VERIFY_CODE_URL)+"&mobile="+getPhone(), params, new RegistStatusCallback(this));
	}

	/**
	 * The first failed check shows its toast and nothing is sent. For example, a 10-digit phone
	 * gets the wrong-phone toast, a 3-digit code the code toast, and "abcde" the length toast. The
	 * code must be exactly 4 characters, and the password at least 6 characters and accepted by
	 * isValidPassword.
	 */
	private void register() {
		if (TextUtils.isEmpty(getPhone())) {
			DialogUtils.showCenteredToast("请输入手机号!");
		} else if (getPhone().length() != 11) {
			DialogUtils.showCenteredToast("请输入正确的手机号!");
		} else if (!AccountUtils.isValidPhone(getPhone())) {
			DialogUtils.showCenteredToast("请输入正确的手机号!");
		} else if (TextUtils.isEmpty(getVerifyCode())
				|| getVerifyCode().length() != 4) {
			DialogUtils.showCenteredToast("验证码不正确!");
		} else if (TextUtils.isEmpty(getPassword())) {
			DialogUtils.showCenteredToast("请输入密码!");
		} else if (getPassword().length() < 6) {
			DialogUtils.showCenteredToast("密码长度不得小于6位");
		} else if (!AccountUtils.isValidPassword(getPassword())) {
			DialogUtils.showCenteredToast("密码必须由数字和字母组成！");
		} else {
			if (httpClient == null) {
				httpClient = new HttpUtils();
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", getPhone());
			params.addBodyParameter("password", getPassword());
			params.addBodyParameter("key", getVerifyCode());
			httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.REGISTER_URL),
					params, new RegisterCallback(this));
		}
	}
	
	private String getPassword() {
		return passwordInput.getText().toString().trim();
	}

	private String getVerifyCode() {
		return verifyCodeInput.getText().toString().trim();
	}

	private String getPhone() {
		return phoneInput.getText().toString().trim();
	}

	/**
	 * Checks only that the fields are non-empty; lengths and formats are left to register. For
	 * example, a phone of "1" with no countdown makes the code button clickable, but the register
	 * button also needs a code, a password and the agreement.
	 */
	final void updateButtons() {
		if (countingDown || getPhone().length() <= 0) {
			getCodeButton.setClickable(false);
		} else {
			getCodeButton.setClickable(true);
		}
		if (getPhone().length() > 0 && getVerifyCode().length() > 0
				&& getPassword().length() > 0 && agreed) {
			registerButton.setClickable(true);
			registerButton.setBackgroundResource(R.drawable.login_btn_pressed);
		} else {
			registerButton.setClickable(false);
			registerButton.setBackgroundResource(R.drawable.login_btn_disabled);
		}
	}

	@Override
	protected void initContent() {
		titleText.setText("注册");
		titleText.setTextColor(getResources().getColor(R.color.text_dark));
		backButton.setVisibility(View.VISIBLE);
		clearHeaderBackground();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist:
			register();
			break;
		case R.id.radio_agreement:
			if (agreed) {
				agreed = false;
				agreeCheck.setImageResource(R.drawable.radio_off);
			} else {
				agreed = true;
				// Each toggle flips the icon along with the flag, then rechecks the buttons so the
				// register button follows the agreement.
				agreeCheck.setImageResource(R.drawable.radio_on);
			}
			updateButtons();
			break;
		case R.id.btn_get_verify_code:
			// The same phone checks as register, but a wrong length shows a different message.
			// Only a valid phone starts the timer, and the timer starts before the request is
			// sent.
			if (TextUtils.isEmpty(getPhone())) {
				DialogUtils.showCenteredToast("手机号不能为空!");
			} else if (getPhone().length() != 11) {
				DialogUtils.showCenteredToast("请输入手机号!");
			} else if (!AccountUtils.isValidPhone(getPhone())) {
				DialogUtils.showCenteredToast("请输入正确的手机号!");
			} else {
				countDownTimer.start();
				requestSmsCode();
			}
			break;
		case R.id.tv_rule:
			// Opens the user agreement page in ADWebActivity, passing the url and title extras.
			Intent intent = new Intent(AppContext.getContext(), ADWebActivity.class);
			intent.putExtra("url", "http://www.fitness-app.example/Agreement/");
			intent.putExtra("title", "用户协议");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initHeader();
		// Created before bindViews and bindListeners so that the code button's tap always has a
		// timer; it runs 60000 ms in 1000 ms ticks.
		countDownTimer = new RegistCodeCountDownTimer(this, 60000L, 1000L);
		bindViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that it does not keep ticking after the screen is gone.
		countDownTimer.cancel();
	}
}
