/*
 * Shows a top-up screen where four preset buttons write 20, 50, 100 or 300 into the amount field
 * and highlight themselves while resetting the other three. onCreate looks up the views, then
 * registers the activity as click listener for the presets and the pay button. A pay click creates
 * an AlipayPayer.
 */
package com.solbedor.jiaolian.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.AlipayPayer;

/**
 * The ResourceAsColor lint check is off for the class; onClick resolves colors with
 * getResources().getColor before setting them.
 */
@SuppressLint("ResourceAsColor")
public class ChongzhiActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Preset buttons. onClick gives the tapped one ds_pressed_blue with lightgray text and the
	 * rest ds_all with default_text_black, so at most one looks chosen.
	 */
	Button button20;
	Button button50;
	Button button100;
	Button button300;
	/**
	 * Field (cz_je) that the presets fill; the user can also type in it.
	 */
	EditText amountInput;
	private View payButton;

	/**
	 * Needs all five views assigned first, so it runs at the end of onCreate.
	 */
	private void bindClickListeners() {
		button20.setOnClickListener(this);
		button50.setOnClickListener(this);
		button100.setOnClickListener(this);
		button300.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		titleText.setText("充值");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		// Every preset case restyles all four buttons, so the look depends only on the last tap.
		// For example, tapping 50 after 20 sets "50" and returns the 20 button to ds_all.
		case R.id.button20:
			amountInput.setText("20");
			button50.setBackgroundResource(R.drawable.ds_all);
			button50.setTextColor(getResources().getColor(R.color.default_text_black));
			button20.setBackgroundResource(R.drawable.ds_pressed_blue);
			button20.setTextColor(getResources().getColor(R.color.lightgray));
			button100.setBackgroundResource(R.drawable.ds_all);
			button100.setTextColor(getResources().getColor(R.color.default_text_black));
			button300.setBackgroundResource(R.drawable.ds_all);
			button300.setTextColor(getResources().getColor(R.color.default_text_black));
			break;
		case R.id.button50:
			amountInput.setText("50");
			button50.setBackgroundResource(R.drawable.ds_pressed_blue);
			button50.setTextColor(getResources().getColor(R.color.lightgray));
			button20.setBackgroundResource(R.drawable.ds_all);
			button20.setTextColor(getResources().getColor(R.color.default_text_black));
			button100.setBackgroundResource(R.drawable.ds_all);
			button100.setTextColor(getResources().getColor(R.color.default_text_black));
			button300.setBackgroundResource(R.drawable.ds_all);
			button300.setTextColor(getResources().getColor(R.color.default_text_black));
			break;
		case R.id.button100:
			amountInput.setText("100");
			button50.setBackgroundResource(R.drawable.ds_all);
			button50.setTextColor(getResources().getColor(R.color.default_text_black));
			button20.setBackgroundResource(R.drawable.ds_all);
			button20.setTextColor(getResources().getColor(R.color.default_text_black));
			button100.setBackgroundResource(R.drawable.ds_pressed_blue);
			button100.setTextColor(getResources().getColor(R.color.lightgray));
			button300.setBackgroundResource(R.drawable.ds_all);
			button300.setTextColor(getResources().getColor(R.color.default_text_black));
			break;
		case R.id.button300:
			amountInput.setText("300");
			button50.setBackgroundResource(R.drawable.ds_all);
			button50.setTextColor(getResources().getColor(R.color.default_text_black));
			button20.setBackgroundResource(R.drawable.ds_all);
			button20.setTextColor(getResources().getColor(R.color.default_text_black));
			button100.setBackgroundResource(R.drawable.ds_all);
			button100.setTextColor(getResources().getColor(R.color.default_text_black));
			button300.setBackgroundResource(R.drawable.ds_pressed_blue);
			button300.setTextColor(getResources().getColor(R.color.lightgray));
			break;
		case R.id.paybutton:
			// Runs on the UI thread, so the new Handler is bound to the main looper.
			new AlipayPayer(this, new Handler(), null);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_frag);
		initHeader();
		button20 = (Button) this.findViewById(R.id.button20);
		button50 = (Button) this.findViewById(R.id.button50);
		button100 = (Button) this.findViewById(R.id.button100);
		button300 = (Button) this.findViewById(R.id.button300);
		amountInput = (EditText) this.findViewById(R.id.cz_je);
		payButton = this.findViewById(R.id.paybutton);
		// Must come after the findViewById calls, or the listeners would be set on null fields.
		bindClickListeners();
	}

}
