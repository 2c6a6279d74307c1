/*
 * Screen with one feedback text box and a submit button. Submitting checks the trimmed text and
 * shows a failure toast when nothing was typed.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.util.DialogUtils;

public class FeedbackActivity
extends BaseActivity
implements View.OnClickListener {
    private EditText contentInput;

    private void initViews() {
        this.contentInput = (EditText)this.findViewById(2131099850);
        this.findViewById(2131099851).setOnClickListener(this);
    }

    /**
     * Whitespace-only input counts as empty because the text is trimmed before the check.
     */
    private void submitFeedback() {
        if (TextUtils.isEmpty(this.contentInput.getText().toString().trim())) {
            DialogUtils.showFailToast("\u8bf7\u586b\u5199\u610f\u89c1\u5185\u5bb9");
        }
    }

    @Override
    protected void initContent() {
        this.titleText.setText("\u610f\u89c1\u53cd\u9988");
        this.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131099851: {
                this.submitFeedback();
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903057);
        this.initHeader();
        this.initViews();
    }
}
