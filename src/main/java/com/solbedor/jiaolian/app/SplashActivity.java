/*
 * Full-screen launch screen that fades its image in over 1500 ms and schedules SplashJumpTask to
 * open MainActivity after the same delay. Meanwhile it posts the device UUID, the push
 * registration id and the stored ex_id to the upload endpoint, and SplashRequestCallback receives
 * the reply. The back key is consumed while the screen shows.
 */
package com.solbedor.jiaolian.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.umeng.message.UmengRegistrar;

public class SplashActivity extends BaseActivity {

    @Override
    protected void initContent() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the user cannot leave before the jump.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void scheduleJump() {
        // The Handler uses the current thread's looper, the main thread here, and the delay
        // matches the fade so the image is fully shown when MainActivity starts.
        new Handler().postDelayed(new SplashJumpTask(this), 1500);
    }

    private void registerDevice() {
        // The client is created once per activity and reused by later calls.
        if (httpClient == null) {
            httpClient = new HttpUtils();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("machine_code", AccountUtils.getDeviceUuid());
        params.addBodyParameter("device_token", UmengRegistrar.getRegistrationId(this));
        params.addBodyParameter("ex_id", PrefsStore.getInstance().
                getString("ex_id", ""));
        String url = ApiUrls.withQuery(ApiUrls.UPLOAD_MACHINE_CODE_URL);
        httpClient.send(HttpMethod.POST, url, params, new SplashRequestCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and fullscreen settings are applied before setContentView, as window features
        // require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AlphaAnimation alpha = new AlphaAnimation(0.2f, 1.0f);
        alpha.setDuration(1500);
        findViewById(R.id.image).startAnimation(alpha);
        // The jump is scheduled before the request is sent and does not wait for its reply.
        scheduleJump();
        registerDevice();
    }

    private HttpUtils httpClient;
}
