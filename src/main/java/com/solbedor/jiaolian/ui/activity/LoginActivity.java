/*
 * Logs a user in with an 11-character mobile number and a password. Input is checked locally, then
 * one POST goes to the login endpoint with LoginResponseHandler bound to this activity, and
 * loggingIn blocks further attempts once a request is sent. The mobile stored in PrefsStore is put
 * back into the input on creation and on every start, and saveUser writes the user string and the
 * current mobile there. Header and links lead to registration, password recovery and a coach
 * application page in ADWebActivity.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * 登录.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobileInput;
    private EditText passwordInput;
    private TextView forgotPasswordLink;

    Button loginButton;

    /**
     * Set true only in attemptLogin, and this class never sets it back, so while it is true every
     * login tap is ignored.
     */
    boolean loggingIn;

    /**
     * Reads the mobile input at the moment of the call, not a value kept from the request.
     */
    final void saveUser(final String user) {
        PrefsStore.getInstance().putString(
                "user", user);
        PrefsStore.getInstance().putString("mobile",
                getMobile());
    }

    private void initViews() {
        this.mobileInput = (EditText) findViewById(R.id.mobile_input_view);
        this.passwordInput = (EditText) findViewById(R.id.password_input_view);
        this.forgotPasswordLink = (TextView) findViewById(R.id.forget_pwd_tv);

        this.loginButton = (Button) findViewById(R.id.enter_login);
        this.loginButton.setBackgroundResource(R.drawable.btn_bg_pressed);

        // Posted rather than run directly, so the task runs on the main thread after onCreate has
        // returned.
        new Handler().post(new LoginButtonDisableTask(this));
    }

    private void restoreMobile() {
        // Only a non-empty stored mobile replaces the input, and when one exists it overwrites
        // what was typed, since this also runs from onStart.
        if (!TextUtils.isEmpty(PrefsStore.getInstance().getString(
                "mobile", ""))) {
            mobileInput.setText(PrefsStore.getInstance().getString(
                    "mobile", ""));
        }
    }

    private void bindListeners() {
        this.forgotPasswordLink.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);

        LoginInputWatcher inputWatcher = new LoginInputWatcher(this);

        mobileInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        findViewById(R.id.apply_login).setOnClickListener(this);
    }

    final String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    final String getMobile() {
        return mobileInput.getText().toString().trim();
    }

    private void attemptLogin() {
        if (!loggingIn) {
            // Checks stop at the first failure: a 10-character mobile gets the phone-number toast,
            // and a password that AccountUtils.isValidPassword rejects gets its toast, with no
            // request in either case. Both values are trimmed first.
            if (TextUtils.isEmpty(getMobile())
                    || TextUtils.isEmpty(getPassword())) {
                Toast.makeText(this, "用户名或密码不能为空！",
                        Toast.LENGTH_SHORT).show();
            } else if (getMobile().length() != 11) {
                Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            } else if (!AccountUtils.isValidPassword(getPassword())) {
                Toast.makeText(this, "密码不正确！",
                        Toast.LENGTH_SHORT).show();
            } else {
                this.loggingIn = true;
                // A new HttpUtils is made per attempt, and loggingIn is set before sending so a
                // second tap during the request does nothing.
                HttpUtils client = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("mobile", getMobile());
                params.addBodyParameter("password", getPassword());
                params.addBodyParameter("machine_type", "2");
                client.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.LOGIN_URL),
                        params, new LoginResponseHandler(this));
            }
        }
    }

    @Override
    protected void initContent() {
        titleText.setText("登录");
        titleText.setTextColor(getResources().getColor(R.color.white));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        rightText.setOnClickListener(this);
        rightText.setText("注册");
        rightText.setTextSize(14.0f);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.WHITE);

        clearHeaderBackground();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
        case R.id.back_layout:
            finish();
            break;
        case R.id.enter_login:
            attemptLogin();
            break;
        case R.id.apply_login:
            intent = new Intent(AppContext.getContext(), ADWebActivity.class);
            // The application page gets the stored ex_id as user_id, empty when none is stored.
            intent.putExtra("url", "http://v1.coachapp.example/wap/apply.html?user_id=" + PrefsStore.getInstance().getString("ex_id", ""));
            intent.putExtra("title", "教练申请");
            startActivity(intent);
            break;
        case R.id.forget_pwd_tv:
            startActivity(new Intent(this, FindPwdActivity.class));
            break;
        case R.id.right_text:
            startActivity(new Intent(this, RegistActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        initHeader();
        initViews();
        restoreMobile();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity and is reported unhandled; held-key
        // repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also follows onCreate, so the mobile is restored twice at launch and again each
        // time the activity becomes visible.
        restoreMobile();
    }

}
