/*
 * Shows a feedback page with two buttons; each one opens ADWebActivity with its own web address
 * and title.
 */
package com.solbedor.jiaolian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;

public class FragmentListen extends BaseFragment {

    private View wantButton;
    private View sayButton;

    @Override
    protected void setupTitleBar() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("反  馈");
    }

    private void bindViews() {
        wantButton = rootView.findViewById(R.id.listen_btn_left);
        sayButton = rootView.findViewById(R.id.listen_right_btn);
        wantButton.setOnClickListener(this);
        sayButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_listen, container, false);
        initViews();
        bindViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this one intent, and the case for the clicked button adds its url and
        // title extras before the activity starts.
        Intent intent = new Intent(AppContext.getContext(), ADWebActivity.class);
        switch (v.getId()) {
            case R.id.listen_btn_left:
                intent.putExtra("url", "http://data.app.example/user/index/want");
                intent.putExtra("title", "我想要");
                break;
            case R.id.listen_right_btn:
                intent.putExtra("url", "http://data.app.example/user/index/say");
                // The right button opens the "我想说" page, and the left one opens "我想要".
                intent.putExtra("title", "我想说");
                break;
        }
        startActivity(intent);
    }

}
