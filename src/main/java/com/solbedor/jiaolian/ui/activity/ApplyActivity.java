/*
 * Builds and pays for an order for one course taken from the app cache under "order_course". The
 * buy count changes only through the minus and plus buttons. Each change, like applying or
 * cancelling a coupon, recomputes the shown total through calculateTotal. The first tap on submit
 * posts the order; once sn holds a value, the same button opens a bottom popup offering Alipay or
 * payment from the account balance, which is requested when the screen is created. One popup
 * window is created lazily and reused for both the payment choice and the success message.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AlipayPayer;
import com.solbedor.jiaolian.app.util.ArithUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新建订单 界面 包括 支付宝支付，账户支付
 *
 */
public class ApplyActivity extends BaseActivity implements TextWatcher,
		OnClickListener {

	/**
	 * Read from the cache in initCourse; almost every method dereferences it, so onCreate stops
	 * early when it is missing.
	 */
	private CoachDetail course;
	private EditText countEdit;
	private TextView dateText;
	private TextView timeText;
	private TextView priceText;
	/**
	 * Upper limit for the count on non-"P" orders; for "P" orders it is Integer.MAX_VALUE and the
	 * plus button skips the check.
	 */
	private int surplusCount;
	/**
	 * Count of the last submitted order; calculateTotal reads the edit text instead, and only
	 * submitOrder assigns this field.
	 */
	private int count = 1;
	private TextView unitPriceText;
	private TextView typeText;
	private TextView mobileText;
	private String mobile;
	private TextView coachNameText;
	private TextView courseNameText;
	private Button submitButton;
	private String orderType;
	private View couponRow;
	private View couponCancelRow;
	private TextView couponValueText;
	/**
	 * Empty string means no coupon chosen; it is sent as ticket_id either way and passed to
	 * CouponActivity.
	 */
	private String couponId = "";
	/**
	 * Amount subtracted from count times price; cancelling the coupon resets it to 0.
	 */
	private double couponMoney = 0;

	/**
	 * Created once by ensurePopup and shared by the payment and success contents.
	 */
	PopupWindow popupWindow;
	/**
	 * Shown only together with the pay popup.
	 */
	View maskView;

	/**
	 * While empty or null, the submit button posts a new order; once it holds a value, the button
	 * opens the pay popup and payWithAlipay can proceed.
	 */
	String sn;
	/**
	 * Passed to OrderDetailsActivity when the check button of the success popup is tapped.
	 */
	String orderId;
	/** The total of the order submitted last, which payment uses whatever the screen shows since. */
	double orderTotal;

	/**
	 * Compared with orderTotal before a balance payment; at its default of 0, any positive total
	 * is refused.
	 */
	double balance;

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The count field is disabled for typing, so this fires on each setText from the plus and
	 * minus buttons and keeps the total in step.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		priceText.setText(calculateTotal() + "" + "元");
	}

	/**
	 * Accepts an optional sign, then digits with an optional fraction or a bare fraction such as
	 * ".5"; since the second alternative is optional as a whole, an empty string or a lone sign
	 * also matches.
	 */
	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
		return pattern.matcher(str).matches();
	}

	/**
	 * On a cache miss it logs and finishes, and onCreate returns because course stays null.
	 * Category "P" allows any count; every other category becomes order type "C", limited by the
	 * surplus_count extra, 0 when absent.
	 */
	private void initCourse() {
		course = (CoachDetail) AppContext.getCacheValue("order_course");
		if (course == null) {
			LogUtils.logError("course ==null");
			finish();
			return;
		}
		if("P".equals(course.getCategory())){
			orderType = "P";
			surplusCount = Integer.MAX_VALUE;
		} else {
			orderType = "C";
			surplusCount = getIntent().getIntExtra("surplus_count", 0);
		}
	}

	/**
	 * Returns the trimmed count text as an int, or 0 when it is empty or fails isNumeric;
	 * submitOrder rejects that 0.
	 */
	private int getCount() {
		return !TextUtils.isEmpty(countEdit.getText().toString().trim()) && isNumeric(countEdit.getText().toString().trim())? Integer
				.valueOf(countEdit.getText().toString().trim()) : 0;
	}

	@Override
	protected void initContent() {
		titleText.setText("提交订单");
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Must run after findViews, since calculateTotal reads countEdit. Course type 1 shows as
	 * one-to-one, any other value as one-to-many; the mobile defaults to the stored "mobile"
	 * preference, or empty.
	 */
	private void bindCourseInfo() {
		courseNameText.setText(course.getCourseTitle());
		coachNameText.setText(course.getCoachInfo().getNickname());
		unitPriceText.setText("￥" + course.getPrice());
		dateText.setText(course.getAddress());
		timeText.setText(course.getClassTime());
		priceText.setText("￥" + calculateTotal());

		if (1 == course.getCourseType()) {
			typeText.setText("一对一");
		} else {
			typeText.setText("一对多");
		}
		
		mobile = PrefsStore.getInstance().getString("mobile", "");
		
		mobileText.setText(mobile);
		
	}

	private void findViews() {
		maskView = findViewById(R.id.pop_mask_view);
		countEdit = (EditText) findViewById(R.id.apply_count);
		countEdit.setEnabled(false);
		dateText = (TextView) findViewById(R.id.apply_date);
		timeText = (TextView) findViewById(R.id.apply_time);
		priceText = (TextView) findViewById(R.id.apply_price_value);
		unitPriceText = (TextView) findViewById(R.id.apply_unitprice_value);
		typeText = (TextView) findViewById(R.id.type_text);
		mobileText = (TextView) findViewById(R.id.apply_mobile);
		coachNameText = (TextView) findViewById(R.id.coach_name);
		courseNameText = (TextView) findViewById(R.id.course_detail_name);
		submitButton = (Button) findViewById(R.id.apply_submit);
		couponRow = findViewById(R.id.apply_coupon_normal_row);
		couponCancelRow = findViewById(R.id.apply_coupon_cancel_row);
		couponValueText = (TextView)findViewById(R.id.apply_coupon_value);

		View contentView = findViewById(R.id.content_view);
		// View.post queues the task on the UI thread, so it runs after onCreate returns rather
		// than inside it.
		contentView.post(new ApplyLayoutAdjustTask(this, contentView));

	}

	/**
	 * The popup buttons are wired later, when their views are inflated; all share this onClick.
	 */
	private void bindListeners() {
		findViewById(R.id.sub_btn).setOnClickListener(this);
		findViewById(R.id.add_btn).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		countEdit.addTextChangedListener(this);
		findViewById(R.id.apply_edit).setOnClickListener(this);
		findViewById(R.id.apply_coupon).setOnClickListener(this);
		findViewById(R.id.apply_coupon_cancel_row).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sub_btn:
			// Never goes below 1: at count 1 a tap keeps 1 and shows a toast.
			int ret = this.getCount() - 1;
			if (ret < 1) {
				ret = 1;
				DialogUtils.showCenteredToast("不能再减了");
			}
			countEdit.setText((ret) + "");
			priceText.setText(calculateTotal() + "" + "元");
			break;
		case R.id.add_btn:
			// An empty field counts as 0, so the first tap gives 1. Non-"P" orders are capped:
			// with surplusCount 3 and count 3, the tap keeps 3 and shows a toast.
			int add = this.getCount() + 1;
			if (add < 1) {
				add = 1;
			}
			if(!"P".equals(orderType) && add > surplusCount ){
				add = surplusCount;
				DialogUtils.showCenteredToast("超过可购买数量了");
			}
			countEdit.setText((add) + "");
			priceText.setText(calculateTotal() + "" + "元");
			break;
		case R.id.apply_submit:
			// Keeps a second tap from creating another order once sn holds a value.
			if (TextUtils.isEmpty(sn)) {
				submitOrder();
			} else {
				showPayPopup();
			}

			break;
		case R.id.apply_edit:
			Intent intent = new Intent(this, UpdateMobileActivity.class);
			intent.putExtra("mobile", mobile);
			// The result is handled in onActivityResult, which shows the returned mobile only when
			// it is non-empty.
			startActivityForResult(intent, UpdateMobileActivity.REQUEST_EMAIL);
			break;
		case R.id.alipay_btn:
			popupWindow.dismiss();
			payWithAlipay();
			break;
		case R.id.accoint_btn:
			// Checked against the submitted order's total, not the current screen total. A tap
			// while paying is true does nothing and the popup stays open.
			if(balance< orderTotal){
				DialogUtils.showLongToast("当前余额不足，请选择其他方式支");
			} else {
				if(!paying){
					popupWindow.dismiss();
					confirmPayment();
				}
			}
			break;
		case R.id.apply_coupon:
			Intent couponIntent = new Intent(this, CouponActivity.class);
			couponIntent.putExtra("coupon_type", 2);
			couponIntent.putExtra("couponId", couponId);
			couponIntent.putExtra("courseOneRedMark", course.getOneRedMark());
			// Request code 303 is matched in onActivityResult together with result code 303.
			startActivityForResult(couponIntent, 303);
			break;
		case R.id.apply_coupon_cancel_row:
			// Restores the coupon row and recomputes without a discount: count 2 at price 50 shows
			// 100.0.
			couponRow.setVisibility(View.VISIBLE);
			couponCancelRow.setVisibility(View.GONE);
			couponMoney = 0;
			couponId = "";
			double money2 = calculateTotal();
			priceText.setText("￥" + money2);
			break;
		case R.id.pop_ok_btn:
			startActivity(new Intent(this, MainActivity.class));
			popupWindow.dismiss();
			finish();
			break;
		case R.id.qucheck_btn:
			popupWindow.dismiss();
			Intent orderIntent = new Intent(this,
					OrderDetailsActivity.class);
			orderIntent.putExtra("order_id", orderId);
			startActivity(orderIntent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == UpdateMobileActivity.REQUEST_EMAIL){
			if(resultCode == UpdateMobileActivity.RESULT_MOBILE){
				mobile = data.getStringExtra("mobile");
				if(!TextUtils.isEmpty(mobile)){
					mobileText.setText(mobile);
				}
			}
		} else if(requestCode == 303){
			if(resultCode == 303){
				// Type 1 ignores the returned amount and sets the discount to price minus 1, so
				// one unit costs 1: price 50 gives couponMoney 49, total 1 for count 1 and 51 for
				// count 2. Type 2 uses the returned amount and shows it negated; other types keep
				// the amount but leave the label unchanged.
				couponMoney = data.getDoubleExtra("couponMoney", 0.0);
				int couponType = data.getIntExtra("couponType", -1);
				String couponTypeName = data.getStringExtra("couponTypeName");
				couponId = data.getStringExtra("couponId");
				if(couponType == 1){
					couponValueText.setText(couponTypeName);
					couponMoney = (Double.valueOf(course.getPrice()) - 1);
				} else if(couponType == 2){
					couponValueText.setText("-" + couponMoney);
				}

				double money = calculateTotal();
				priceText.setText("￥" + money);
				// Swaps to the cancel row, whose click clears the coupon.
				couponRow.setVisibility(View.GONE);
				couponCancelRow.setVisibility(View.VISIBLE);
			}
			
		}
		
		
	}
	
	/**
	 * Count times unit price minus the coupon, through ArithUtils, floored at 0: count 2, price
	 * 50, coupon 30 gives 70; coupon 120 gives -20, shown as 0. The negated comparison also turns
	 * NaN into 0.
	 */
	final double calculateTotal(){
		double money = ArithUtils.getInstance().multiply(getCount(), course.getPrice());
		money = ArithUtils.getInstance().subtract(money, couponMoney);
		if(!(money > 0)){
			money = 0;
		}
		return money;
	}

	/**
	 * The count is re-read here, so the order uses what is on screen at submit time, not the
	 * initial count of 1. Its total is kept for the payment.
	 */
	private void submitOrder() {
		// A count below 1 stops here with a toast, before any request.
		count = getCount();
		if (count < 1) {
			Toast.makeText(AppContext.getContext(), "请输入正确的购买数量",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Stored before the request so both payment paths charge this value.
		orderTotal = calculateTotal();
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_type", orderType);
		params.addBodyParameter("courses_id", course.getCourseId() + "");
		params.addBodyParameter("trainer_id", course.getCoachInfo().getCoachId() + "");
		// The ex_id, ex_code and ex_name preferences, empty when absent, go with every request of
		// this screen.
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("price", course.getPrice() + "");
		params.addBodyParameter("num", count + "");
		params.addBodyParameter("actual_phone", mobile);
		params.addBodyParameter("ticket_id", couponId);
		
		String url = ApiUrls.withQuery(ApiUrls.ORDER_SUBMIT_URL);
		OrderCreateCallback callback = new OrderCreateCallback(ApplyActivity.this);
		httpClient.send(HttpMethod.POST,
				url,
				params, callback);
	}

	/**
	 * Set when a balance payment is sent; onClick checks it before sending another.
	 */
	boolean paying;
	
	/**
	 * total_price is the submitted order's, even if the count or coupon changed since.
	 */
	private void confirmPayment() {
		
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();

		params.addBodyParameter("sn", sn);
		params.addBodyParameter("total_price", orderTotal + "");
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		// Set before sending, so a quick second tap on the balance button is ignored.
		paying = true;
		
		String url = ApiUrls.withQuery(ApiUrls.PAY_BY_BALANCE_URL);
		LogUtils.logError("url:" + url);
		ApplyPayBalanceCallback callback = new ApplyPayBalanceCallback(ApplyActivity.this);
		
		httpClient.send(HttpMethod.POST, url, params, callback);
	}

	/**
	 * Requests the account balance, once, from onCreate.
	 */
	private void loadPayInfo() {
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();

		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MY_BALANCE_URL), params,
				new BalanceLoadCallback(ApplyActivity.this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_apply);
		initCourse();
		if (course == null) {
			return;
		}

		// findViews must come before bindListeners and bindCourseInfo, which use the views it
		// looks up.
		initHeader();
		findViews();
		bindListeners();
		bindCourseInfo();

		loadPayInfo();
	}

	private void payWithAlipay() {

		// Returns silently when the coach nickname is empty, the total is 0 or less, or no sn
		// exists, so a coupon that brings the total to 0 cannot be paid here.
		if (TextUtils.isEmpty(course.getCoachInfo().getNickname())
				|| orderTotal <= 0 || sn == null) {
			return;
		}
		String title = course.getCoachInfo().getNickname() + " - "
				+ course.getCourseTitle();
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(ApplyActivity.class);
		AlipayPayer pay = new AlipayPayer(this, new Handler(), list);
		// 打开支付宝
		pay.pay(course.getCourseTitle(), title, orderTotal + "", sn,
				new ApplyPaySuccessTask(this));

	}

	/**
	 * Shows the shared popup at full height, without background or mask; both show methods set
	 * height and background each time, so their order does not matter.
	 */
	protected void showSuccessPopup() {
		ensurePopup();
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(null);

		View view = buildSuccessView();
		popupWindow.setContentView(view);

		popupWindow.showAtLocation(courseNameText, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Creates the popup only on first use; it takes focus and ignores outside touches, and the
	 * dismiss listener set here covers both contents.
	 */
	private void ensurePopup() {
		if (popupWindow == null) {
			popupWindow = new PopupWindow();
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);

			popupWindow.setOnDismissListener(new ApplyPopupDismissListener(this));
		}
	}

	/**
	 * Resets height and white background, which the success popup may have changed, and shows the
	 * mask behind the popup.
	 */
	final void showPayPopup() {
		ensurePopup();

		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		View view = buildPayView();
		popupWindow.setContentView(view);

		maskView.setVisibility(View.VISIBLE);

		popupWindow.showAtLocation(courseNameText, Gravity.BOTTOM, 0, 0);
	}

	private View buildPayView() {
		View view = View.inflate(this, R.layout.pop_calculate, null);
		view.findViewById(R.id.alipay_btn).setOnClickListener(this);
		view.findViewById(R.id.accoint_btn).setOnClickListener(this);
		return view;
	}

	/**
	 * Both buttons lead away and finish this activity: to the main screen or to the order details.
	 */
	private View buildSuccessView() {
		View view = View.inflate(this, R.layout.pop_pay_success, null);
		TextView textView = (TextView) view.findViewById(R.id.success_tips);
		textView.setText("课程“" + course.getCourseTitle()
				+ "”已成功购买\n稍后教练会联系您\n请保持电话畅通");
		view.findViewById(R.id.pop_ok_btn).setOnClickListener(this);
		view.findViewById(R.id.qucheck_btn).setOnClickListener(this);
		return view;
	}

}
