/*
 * Shows the red-packet sharing layout under a header with a back button and a share icon; clicks
 * on the icon go to this activity's onClick.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;

public class ShareTicketActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_ticket);
        
        initHeader();
        initExtras();
    }

    @Override
    protected void initContent() {
        titleText.setText("我的红包");
        backButton.setVisibility(View.VISIBLE);
        // The icon's image is set here, after it has been made visible.
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.btn_share_small);
        rightIcon.setOnClickListener(this);
    }
    
    private void initExtras() {
    }

    @Override
    public void onClick(View v) {
    }
}
