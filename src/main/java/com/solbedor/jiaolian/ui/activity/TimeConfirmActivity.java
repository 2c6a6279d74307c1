/*
 * Order confirmation and payment screen for a one-to-one private coaching booking. onCreate binds
 * the views and listeners, then fills them from the launching intent's extras (coach, orderNo,
 * totalMoney, num, mobile, bookTime) and from a stored balance. The submit button either closes
 * the booking flow for a free coach, starts an AlipayPayer payment, or posts a balance payment
 * whose reply goes to TimeConfirmCallback. The two option rows switch paymentType, and their check
 * images, between those last two routes. The submitting flag is set before the balance request,
 * and submit taps return at once while it is set.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AlipayPayer;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;

/**
 * 付款界面
 * 
 */
public class TimeConfirmActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created together with the activity, so it is tied to that thread's looper; it is handed to
	 * AlipayPayer.
	 */
	private Handler handler = new Handler();
	private CoachInfo coach;
	private Button submitButton;
	private TextView bookTimeView;
	private TextView countView;
	private TextView mobileView;
	private TextView totalPriceView;
	private TextView priceView;
	private TextView lessonTypeView;
	private TextView courseTypeView;
	private TextView coachNameView;
	private TextView paymentView;
	private TextView locationView;
	private TextView balanceText;
	private View contentView;
	private View emptyView;
	
	private View alipayOption;
	private View balanceOption;
	private ImageView alipayCheck;
	private ImageView balanceCheck;

	private String orderNo;
	/**
	 * Order total from the intent, 0 when the extra is missing; submit refuses a paid order unless
	 * the total is above 0.
	 */
	double totalMoney;
	/**
	 * Holds "alipay" or "balance"; onClick compares it with equals.
	 */
	private String paymentType = "alipay";
	
	/**
	 * Balance read from preferences under the stored ex_code followed by "balance"; for example,
	 * code "abc" reads the key "abcbalance".
	 */
	double balance;

	private void bindViews() {
		totalPriceView = (TextView) findViewById(R.id.paymentView);
		countView = (TextView) findViewById(R.id.countView);
		coachNameView = (TextView) findViewById(R.id.coachNameView);
		courseTypeView = (TextView) findViewById(R.id.courseTypeView);
		lessonTypeView = (TextView) findViewById(R.id.lessonTypeView);
		locationView = (TextView) findViewById(R.id.locationView);
		paymentView = (TextView) findViewById(R.id.paymentTypeView);
		submitButton = (Button) findViewById(R.id.submitButton);
		bookTimeView = (TextView) findViewById(R.id.bookTimeView);
		priceView = (TextView) findViewById(R.id.priceView);
		mobileView = (TextView) findViewById(R.id.mobileView);
		emptyView = findViewById(R.id.emptyView);
		contentView = findViewById(R.id.contentView);
		// The content view starts visible and the empty view hidden; nothing in this class changes
		// them afterwards.
		contentView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		
		alipayOption = findViewById(R.id.alipayOption);
		balanceOption = findViewById(R.id.balanceOption);
		balanceText = (TextView)findViewById(R.id.balanceText);
		alipayCheck = (ImageView)findViewById(R.id.alipayCheck);
		balanceCheck = (ImageView)findViewById(R.id.balanceCheck);
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		alipayOption.setOnClickListener(this);
		balanceOption.setOnClickListener(this);
	}
	
	private void loadOrderData() {
		Intent i = getIntent();
		coach = i.getParcelableExtra("coach");
		orderNo = i.getStringExtra("orderNo");
		totalMoney = i.getDoubleExtra("totalMoney", 0d);

		String mobile = i.getStringExtra("mobile");
		String bookTime = i.getStringExtra("bookTime");
		
		String balanceKey = PrefsStore.getInstance().getString("ex_code", "") + "balance";
		// A missing entry gives 0; a stored value that is not a number makes Double.valueOf throw
		// NumberFormatException.
		balance = Double.valueOf(PrefsStore.getInstance().getString(balanceKey, "0"));
		balanceText.setText("￥" + balance);
		// Each load resets the choice to online payment, whatever was chosen before.
		paymentType = "alipay";
		
		if (paymentType == "alipay") {
			paymentView.setText("在线支付");
		} else {
			paymentView.setText("余额支付");
		}

		int count = i.getIntExtra("num", 0);
		totalPriceView.setText("￥" + totalMoney);
		countView.setText(count + "个");
		// coach is dereferenced here without a check, so the intent must carry a coach extra.
		coachNameView.setText(coach.getNickname());
		courseTypeView.setText("私教");
		lessonTypeView.setText("1对1");
		locationView.setText("协商地点");
		bookTimeView.setText(bookTime);
		
		// A unit price of 0 marks a free booking: the price reads as free and submit only closes
		// the flow.
		if(coach.getUnitPrice() == 0)
		{
			priceView.setText("免费");
			submitButton.setText("完成");
		}else{
			priceView.setText(coach.getUnitPrice() + "");
		}
		mobileView.setText(mobile);
	}

	/**
	 * Package-private flag; while it is true, submit taps return immediately.
	 */
	boolean submitting = false;

	private void submitBalancePayment() {
		HttpUtils httpClient = new HttpUtils();
		String url = ApiUrls.withQuery(ApiUrls.PAY_BY_BALANCE_URL);
		RequestParams params = new RequestParams();
		params.addBodyParameter("sn", orderNo);
		// The total is sent as a decimal string, so 30.0 is posted as "30.0", together with the
		// stored account fields.
		params.addBodyParameter("total_price", totalMoney+"");
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		submitting = true;
		httpClient.send(HttpMethod.POST, url, params, new TimeConfirmCallback(this));
	}

	@Override
	protected void initContent() {
		titleText.setText("订单详情");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.submitButton :
			
			if (submitting || coach == null) {
				return;
			}
			
			if(coach.getUnitPrice() == 0)
			{
				// A free booking needs no payment: this screen closes, along with any open
				// ApplyActivity and BookTimeActivity screens.
				finish();
				ActivityStack.getInstance().finishActivitiesOf(ApplyActivity.class);
				ActivityStack.getInstance().finishActivitiesOf(BookTimeActivity.class);
			}else{
				// Paid orders need a coach nickname, a positive total and an order number; if any
				// is missing, the tap does nothing.
				if (TextUtils.isEmpty(coach.getNickname()) || totalMoney <= 0 || orderNo == null) {
					return;
				}

				String product = coach.getNickname() + " - " + "私教";
				
				// The classes of the booking-flow screens, including this one, are handed to
				// AlipayPayer along with the handler.
				ArrayList<Class<? extends BaseActivity>> clazz = new ArrayList<Class<? extends BaseActivity>>();
				clazz.add(TimeConfirmActivity.class);
				clazz.add(ApplyActivity.class);
				clazz.add(BookTimeActivity.class);
				if (paymentType.equals("alipay")) {
					new AlipayPayer(TimeConfirmActivity.this, handler, clazz).pay("私教", product, totalMoney + "", orderNo);
				} else if (paymentType.equals("balance")){
					// Balance payment is refused with a toast when the balance is below the total;
					// an equal amount goes through.
					if(balance < totalMoney)
					{
						DialogUtils.showLongToast("余额不足，请重新选择其他支付方式");
					}else{
						submitBalancePayment();
					}
				}
			}
			
			break;

		case R.id.alipayOption:
			// Tapping the option that is already chosen does nothing; otherwise the check images
			// swap and paymentType follows.
			if(!paymentType.equals("alipay"))
			{
				alipayCheck.setBackgroundResource(R.drawable.checkbox_checked);
				balanceCheck.setBackgroundResource(R.drawable.checkbox);
				paymentType = "alipay";
			}
			
			break;
			
		case R.id.balanceOption:
			if(!paymentType.equals("balance"))
			{
				alipayCheck.setBackgroundResource(R.drawable.checkbox);
				balanceCheck.setBackgroundResource(R.drawable.checkbox_checked);
				paymentType = "balance";
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_confirm);

		initHeader();
		bindViews();
		bindListeners();
		// loadOrderData runs last because it writes into the views that bindViews looked up.
		loadOrderData();
	}

}
