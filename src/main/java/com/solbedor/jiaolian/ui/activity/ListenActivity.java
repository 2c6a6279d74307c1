/*
 * Feedback screen with two entries that open ADWebActivity on a feedback page, plus a 客服 header
 * action for calling support. Each page URL carries the stored ex_id and type=0, and a title is
 * passed for the web view. The header action first asks for confirmation through
 * DialogUtils.showConfirm, handing it a ListenRunnable bound to this activity, while callService
 * places the call.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.DensityUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * 倾诉意见.
 */
public class ListenActivity extends BaseActivity implements View.OnClickListener {

	private View feedbackButton;
	private View talkButton;

	private void bindViews() {
		feedbackButton = findViewById(R.id.btn_wo_xiang_yao);
		talkButton = findViewById(R.id.btn_wo_xiang_shuo);

		feedbackButton.setOnClickListener(this);
		talkButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	/**
	 * ACTION_CALL dials without a further user step and needs the CALL_PHONE permission; this
	 * method is package-visible so other classes can trigger it.
	 */
	final void callService() {
		Intent phoneIntent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:4005550100"));

		startActivity(phoneIntent);
	}

	@Override
	protected void initContent() {
		titleText.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		titleText.setText("意见反馈");

		rightText.setVisibility(View.VISIBLE);
		rightText.setText("客服");

		Drawable service = getResources().getDrawable(R.drawable.guide_service);
		// A drawable given to setCompoundDrawables is drawn at its bounds, so the icon is sized
		// here to 16dp square.
		service.setBounds(0, 0, DensityUtils.dpToPx(16.0f), DensityUtils.dpToPx(16.0f));
		rightText.setCompoundDrawables(service, null, null, null);
		rightText.setBackgroundResource(R.drawable.guide_servicetel);
		rightText.setPadding(DensityUtils.dpToPx(8.0f),
				DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(8.0f),
				DensityUtils.dpToPx(5.0f));
		rightText.setCompoundDrawablePadding(DensityUtils.dpToPx(3.0f));
		rightText.setTextSize(16.0f);
		rightText.setTextColor(getResources().getColor(R.color.blue_title));
		rightText.setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		String url = "";

		Intent intent = new Intent(AppContext.getContext(), ADWebActivity.class);

		switch (v.getId()) {
		case R.id.btn_wo_xiang_yao:
			url = ApiUrls.withQuery(ApiUrls.FEEDBACK_WANT_URL);
			// The extra parameters are joined with &, so the string from withQuery must already
			// hold a query part.
			url += "&ex_id=" + PrefsStore.getInstance().getString("ex_id", "") + "&type=0";
			intent.putExtra("url", url);
			intent.putExtra("title", "我想要");
			break;
		case R.id.btn_wo_xiang_shuo:
			url = ApiUrls.withQuery(ApiUrls.FEEDBACK_SAY_URL);
			url += "&ex_id=" + PrefsStore.getInstance().getString("ex_id", "") + "&type=0";
			intent.putExtra("url", url);
			intent.putExtra("title", "我想说");
			break;
		case R.id.right_text:
			DialogUtils.showConfirm("400-555-0100", "拨打", new Handler(), new ListenRunnable(this));
			// Returns early so the web activity is not started for the support action.
			return;
		default:
			break;
		}

		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		initHeader();
		bindViews();
	}

}
