/*
 * Password-reset screen: the user enters a mobile number, requests an SMS code, types a new
 * password and submits. The send-code button validates the number, starts a 60-second countdown
 * and sends a GET to the verify-code endpoint. Submit validates the password and POSTs the mobile
 * number, the password twice and the code to the find-password endpoint. The countdown timer is
 * created in onCreate before any listener is bound and is cancelled in onDestroy.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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

public class FindPwdActivity
extends BaseActivity
implements View.OnClickListener {
    private EditText mobileInput;
    private EditText authCodeInput;
    Button sendCodeButton;
    EditText newPasswordInput;
    Button submitButton;
    private CodeCountDownTimer countDownTimer;
    private HttpUtils httpClient;
    boolean isCounting;
    /**
     * Its maximum of 60 matches the 60 one-second ticks of the timer created in onCreate.
     */
    ProgressBar countdownProgress;

    private void bindListeners() {
        this.sendCodeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        FormTextWatcher formTextWatcher = new FormTextWatcher(this);
        this.mobileInput.addTextChangedListener(formTextWatcher);
        this.authCodeInput.addTextChangedListener(formTextWatcher);
        this.newPasswordInput.addTextChangedListener(formTextWatcher);
    }

    /**
     * Shared by the back button and the hardware back key.
     */
    private void closeActivity() {
        this.finish();
    }

    private String getAuthCode() {
        return this.authCodeInput.getText().toString().trim();
    }

    private void initViews() {
        this.mobileInput = (EditText)this.findViewById(2131099852);
        this.authCodeInput = (EditText)this.findViewById(2131099855);
        this.sendCodeButton = (Button)this.findViewById(2131099853);
        this.sendCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        this.countdownProgress = (ProgressBar)this.findViewById(2131099854);
        this.countdownProgress.setMax(60);
        this.newPasswordInput = (EditText)this.findViewById(2131099856);
        this.submitButton = (Button)this.findViewById(2131099857);
    }

    // Fills in the stored mobile number and updates the buttons on the next loop pass
    private void prefillMobile() {
        // Acts only when a mobile number is stored. A stored number of exactly 11 characters posts
        // EnableCodeButtonRunnable; any other length posts DisableButtonsRunnable. Posting runs
        // the runnable on a later pass of the current looper, after onCreate has bound the
        // listeners.
        if (!TextUtils.isEmpty(PrefsStore.getInstance().getString("mobile", ""))) {
            this.mobileInput.setText(PrefsStore.getInstance().getString("mobile", ""));
            if (this.getMobile().length() == 11) {
                new Handler().post(new EnableCodeButtonRunnable(this));
            } else {
                new Handler().post(new DisableButtonsRunnable(this));
            }
        }
    }

    /**
     * The client is created lazily and shared with sendVerifyCode. The reply goes to
     * CheckCodeCallback.
     */
    private void resetPassword(String newPassword, String confirmPassword) {
        if (this.httpClient == null) {
            this.httpClient = new HttpUtils();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", this.getMobile());
        requestParams.addBodyParameter("npwd", newPassword);
        requestParams.addBodyParameter("cpwd", confirmPassword);
        requestParams.addBodyParameter("key", this.getAuthCode());
        ApiUrls.withQuery(ApiUrls.FIND_PASSWORD_URL);
        this.httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.FIND_PASSWORD_URL), requestParams, new CheckCodeCallback(this));
    }

    /**
     * Sends a GET with type "2" in the params and the mobile number also appended to the URL as a
     * "mobile" query parameter. The reply goes to FindPwdCodeCallback.
     */
    private void sendVerifyCode() {
        if (this.httpClient == null) {
            this.httpClient = new HttpUtils();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", this.getMobile());
        requestParams.addBodyParameter("type", "2");
        this.httpClient.send(HttpMethod.GET, ApiUrls.withQuery(ApiUrls.VERIFY_CODE_URL) + "&mobile=" + this.getMobile(), requestParams, new FindPwdCodeCallback(this));
    }

    final String getMobile() {
        return this.mobileInput.getText().toString().trim();
    }

    @Override
    protected void initContent() {
        this.titleText.setText("\u627e\u56de\u5bc6\u7801");
        this.titleText.setTextColor(this.getResources().getColor(2131165186));
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.clearHeaderBackground();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order: empty number, length other than 11, then
            // AccountUtils.isValidPhone. The countdown starts before the request is sent, so the
            // button is timed even when the request fails.
            case R.id.invit_button: {
                if (TextUtils.isEmpty(this.getMobile())) {
                    Toast.makeText(AppContext.getContext(), "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (this.getMobile().length() != 11) {
                    Toast.makeText(AppContext.getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AccountUtils.isValidPhone(this.getMobile())) {
                    DialogUtils.showCenteredToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7!");
                    return;
                }
                this.countDownTimer.start();
                this.sendVerifyCode();
                return;
            }
            case R.id.back_layout: {
                this.closeActivity();
                return;
            }
            // Rejects an empty password first, then one that fails AccountUtils.isValidPassword,
            // each with a centred toast.
            case 2131099857: {
                String password = this.newPasswordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    DialogUtils.showCenteredToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }
                if (!AccountUtils.isValidPassword(password)) {
                    DialogUtils.showCenteredToast("\u5bc6\u7801\u5fc5\u987b\u7531\u6570\u5b57\u548c\u5b57\u6bcd\u7ec4\u6210\uff01");
                    return;
                }
                // The new password is checked and sent as both npwd and cpwd; the verify code goes
                // as key.
                this.resetPassword(password, password);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903058);
        this.initHeader();
        // A timer running 60000 ms in total with a tick every 1000 ms. It is created before
        // bindListeners, so a tap on send-code never finds it null.
        this.countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
        this.initViews();
        this.prefillMobile();
        this.bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the screen through closeActivity and consumes the key.
        // Repeated key events and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking after the activity is destroyed.
        this.countDownTimer.cancel();
    }

}
