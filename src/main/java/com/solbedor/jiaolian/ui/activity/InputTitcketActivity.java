/*
 * Shows the ticket code layout under a header titled 我的红包 with a 确定 action; onClick has no
 * statements, so 确定 has no effect, and initViews is empty as well.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;

public class InputTitcketActivity extends BaseActivity implements View.OnClickListener
{
	@Override
	protected void initContent()
	{
		titleText.setText("我的红包");
		backButton.setVisibility(View.VISIBLE);
		
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("确定");
		rightText.setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
	}
	
	private void initViews()
	{
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_inputtickcode);
		initHeader();
		initViews();
	}
}
