/*
 * Common base for screens with a shared header bar. After setting its layout, a subclass calls
 * initHeader, which looks up the header views, sets their default visibility, wires the back
 * button and then calls initContent for the screen's own setup. Each instance registers with
 * ActivityStack on creation and leaves it on destruction, and page start and end are reported to
 * analytics on resume and pause.
 */
package com.solbedor.jiaolian.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends Activity {

    /**
     * The layout must contain every header id, or a lookup returns null and the visibility calls
     * throw NullPointerException. initContent runs last, so subclasses can override the defaults
     * set here.
     */
    public void initHeader() {
        headerBar = findViewById(R.id.header_bar);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        titleText = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.right_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        backButton = findViewById(R.id.back_layout);
        tipText = (TextView) findViewById(R.id.tip_text);
        toolbarContainer = (ViewGroup) findViewById(R.id.toolbar_container);

        backIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        toolbarContainer.setVisibility(View.GONE);
        backButton.setOnClickListener(new BackClickListener(this));
        initContent();
    }

    protected abstract void initContent();

    /**
     * Makes the header see-through and hides bottom_cover; initHeader must have run first so
     * headerBar is set.
     */
    @SuppressLint("NewApi")
    public void clearHeaderBackground() {
        headerBar.setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.bottom_cover).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        ActivityStack.getInstance().pushActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps ActivityStack from holding on to a destroyed activity.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is passed to keyInterceptor when one is set; when back is disabled,
        // super.onKeyDown is skipped, so the default back action does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyInterceptor != null) {
            keyInterceptor.onKeyDown(keyCode, event);
            if (!backEnabled) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page names are the runtime class's simple name plus Screen, e.g. SplashActivity reports
        // SplashActivityScreen; this end pairs with the start in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName() + "Screen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName() + "Screen");
        MobclickAgent.onResume(this);
    }

    private View keyInterceptor;
    private boolean backEnabled = true;
    public View headerBar;
    protected ImageView backIcon, rightIcon;
    protected TextView titleText, rightText, tipText;
    protected View backButton;
    protected ViewGroup toolbarContainer;
    private boolean created = true;
}
