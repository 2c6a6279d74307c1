/*
 * Red-packet hub screen. Its two buttons open InputTitcketActivity to enter a packet or
 * ShareTicketActivity to share one, and the header shows a help icon whose clicks also go to
 * onClick.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;

public class SportTicketActivity extends BaseActivity implements View.OnClickListener {
    /** 输入红包 **/
    private View inputTicketButton;
    /** 分享 **/
    private View shareTicketButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_ticket);
        
        initHeader();
        // Must follow setContentView, because bindButtons looks up views in that layout.
        bindButtons();
    }
    
    private void bindButtons() {
        inputTicketButton = findViewById(R.id.input_ticket_btn);
        shareTicketButton = findViewById(R.id.share_ticket_btn);
        
        inputTicketButton.setOnClickListener(this);
        shareTicketButton.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        titleText.setText("我的红包");
        backButton.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.btn_help_ticket);
        // The icon shares onClick with the buttons, and that switch handles only the two button
        // ids.
        rightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.input_ticket_btn:
            // 输入红包
            Intent input = new Intent(this, InputTitcketActivity.class);
            startActivity(input);
            break;
        case R.id.share_ticket_btn:
            // 分享红包
            Intent share = new Intent(this, ShareTicketActivity.class);
            startActivity(share);
            break;
        }
    }
}
