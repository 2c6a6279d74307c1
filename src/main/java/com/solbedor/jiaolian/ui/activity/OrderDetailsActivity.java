/*
 * Shows one order fetched by the id passed in the intent and lets the user pay for it, confirm the
 * course, rate it or call the coach. onCreate checks the id, binds views, sends the detail request
 * and then wires listeners. onOrderLoaded parses the reply into order and calls renderOrder, which
 * picks panels and labels from the order's status. The shared order field stays null until that
 * parse succeeds, and pay, confirmCourse, callCoach and onClick all read it. paymentMethod (set by
 * clicks) and balance (set by renderOrder) decide which branch pay takes, and paying marks a
 * balance payment that has been sent.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.model.bean.OrderDetail;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AlipayPayer;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until onOrderLoaded parses a response successfully; a failed parse leaves it null, and
	 * the content view stays hidden.
	 */
	OrderDetail order;
	
	private TextView orderSnText;
	private TextView totalPriceText;
	private TextView lessonCountText;
	private TextView courseNameText;
	private TextView courseSpecText;
	private TextView classTimeText;
	private TextView addressText;
	private TextView coachNameText;
	private TextView paymentMethodText;
	private TextView priceText;
	private TextView statusText;
	private Button actionButton;

	private TextView coachPhoneText;
	private View callButton;

	private ImageView alipayCheck;
	private ImageView balanceCheck;
	private TextView balanceText;
	private View paidLayout;
	private View unpaidLayout;

	/**
	 * bindViews starts with only loadingView visible; onOrderLoaded reveals contentView and hides
	 * errorView once an order parses.
	 */
	View loadingView;
	View errorView;
	View contentView;
	private View commentBar;

	private String orderId;
	
	/**
	 * Built while the activity is constructed, so it posts to the main thread; it is passed to
	 * AlipayPayer and to the call-confirm dialog.
	 */
	private Handler handler = new Handler();

	/**
	 * Boxed copy of the order's balance, set in renderOrder and null before then; pay compares it
	 * against the total when the balance method is chosen.
	 */
	Double balance;
	/**
	 * Holds only "alipay" or "balance"; onClick changes it together with the two check icons.
	 */
	private String paymentMethod = "alipay";// 默认使用支付宝支付
	
	/**
	 * Set when the balance payment request is sent; while it is true, the confirm button's
	 * status-1 branch skips confirmCourse.
	 */
	boolean paying;
	/**
	 * Reads order_id from the intent again instead of relying on checkOrderId. It sends that id
	 * with the three stored ex_* values, using an empty string for any value that is not stored.
	 * OrderDetailsCallback receives the response.
	 */
	private void requestOrderDetail() {
		HttpUtils httpClient = new HttpUtils();
		orderId = getIntent().getStringExtra("order_id");
		RequestParams params = new RequestParams();
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		params.addBodyParameter("order_id", orderId);
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MY_ORDER_INFO_URL), params, new OrderDetailsCallback(this));
	}
	
	/**
	 * Three outcomes: a zero total closes this screen and any open ApplyActivity and
	 * BookTimeActivity; a positive total with a course name and an sn goes to Alipay or the
	 * balance; anything else, or a null order, does nothing. For example, with a total of 50.0,
	 * the balance method and a balance of 30.0, it shows the insufficient-balance toast; with a
	 * balance of 80.0 it calls payWithBalance.
	 */
	final void pay() {
		if (order != null) {
			if (order.getTotalPrice() == 0) {
				finish();
				ActivityStack.getInstance().finishActivitiesOf(ApplyActivity.class);
				ActivityStack.getInstance().finishActivitiesOf(BookTimeActivity.class);
			} else if (!TextUtils.isEmpty(order.getCourseName()) && order.getTotalPrice() > 0.0 && order.getSn() != null) {
				// Joins name and spec with " - ", so "Yoga" and "10 lessons" give "Yoga - 10
				// lessons".
				String subject = order.getCourseName() + " - " + order.getCourseSpec();
				if (paymentMethod.equals("alipay")) {
					AlipayPayer pay = new AlipayPayer(this,handler,null);
					// The spec is the first argument and the joined subject the second; the total
					// becomes a string by concatenation, so 50.0 is sent as "50.0".
					// OrderDetailsFinishTask is handed over with the order's sn.
					pay.pay(order
				                .getCourseSpec(),
								subject,
								order.getTotalPrice()+ "", order.getSn(),new OrderDetailsFinishTask(this));
				} else if (paymentMethod.equals("balance")) {
					if (balance < order.getTotalPrice()) {
						DialogUtils.showToast("余额不足，请重新选择其他支付方式");
					} else {
						payWithBalance();
					}
				}
			}
		}
	}

	/**
	 * Posts the order's courses_id with the stored ex_* values to the remaining-courses endpoint,
	 * and ReportCountCallback gets the reply. It needs order to be non-null; onClick calls it only
	 * for status 1.
	 */
	private void confirmCourse() {
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("courses_id", order.getCoursesId());
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.APPLY_REMAIN_COURSES_URL), params,
				new ReportCountCallback(this));
	}

	/**
	 * Overwrites order on every call. If the parse gives null, the views are left as they are and
	 * renderOrder is not run.
	 */
	final void onOrderLoaded(String json) {
		order = JsonParser.parseOrderDetail(json);
		if (order != null) {
			contentView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			renderOrder();
		}
	}
	
	/**
	 * ACTION_CALL dials straight away rather than opening the dialer, and needs the CALL_PHONE
	 * permission; an empty phone does nothing.
	 */
	final void callCoach() {
		if (!TextUtils.isEmpty(order.getCoachPhone())) {
			startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + order.getCoachPhone())));
		}
	}

	/**
	 * Sends the sn, the total as a string and the ex_* values. paying is set before the send so
	 * that a confirm tap made during the request does not start confirmCourse.
	 */
	private void payWithBalance() {
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("sn", order.getSn());
		params.addBodyParameter("total_price", order.getTotalPrice() + "");
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		paying = true;
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.PAY_BY_BALANCE_URL), params,
				new PayBalanceCallback(this));
	}
	
	/**
	 * finish() only schedules the close, so onCreate still carries on after an empty id.
	 */
	private void checkOrderId() {
		orderId = getIntent().getStringExtra("order_id");
		if (TextUtils.isEmpty(orderId)) {
			LogUtils.logError("订单id为空");
			finish();
		}
	}

	/**
	 * Begins in the loading state, with paidLayout shown and unpaidLayout hidden until renderOrder
	 * decides. It also binds alipayOption and balanceOption, which are declared further down the
	 * class.
	 */
	private void bindViews() {
		loadingView = findViewById(R.id.loading_progress);
		errorView = findViewById(R.id.error_info);
		contentView = findViewById(R.id.scroll_order_details);
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		commentBar = findViewById(R.id.layout_add_comment);
		findViewById(R.id.call_coach_bar).setVisibility(View.VISIBLE);
		callButton = findViewById(R.id.call_coach);
		coachPhoneText = (TextView) findViewById(R.id.coach_phone);
		orderSnText = (TextView) findViewById(R.id.tv_order_sn);
		totalPriceText = (TextView) findViewById(R.id.tv_total_price);
		lessonCountText = (TextView) findViewById(R.id.tv_lesson_count);
		courseNameText = (TextView) findViewById(R.id.tv_course_name);
		courseSpecText = (TextView) findViewById(R.id.tv_course_spec);
		classTimeText = (TextView) findViewById(R.id.tv_class_time);
		addressText = (TextView) findViewById(R.id.tv_address);
		paymentMethodText = (TextView) findViewById(R.id.tv_payment_method);
		actionButton = (Button) findViewById(R.id.btn_confirm_course);
		coachNameText = (TextView) findViewById(R.id.coach_name);
		priceText = (TextView) findViewById(R.id.tv_price);
		statusText = (TextView) findViewById(R.id.tv_status);
		unpaidLayout = findViewById(R.id.layout_unpaid);
		paidLayout = findViewById(R.id.layout_paid);
		unpaidLayout.setVisibility(View.GONE);
		paidLayout.setVisibility(View.VISIBLE);
		alipayOption = findViewById(R.id.layout_payment_by_alipay);
		balanceOption = findViewById(R.id.layout_payment_by_balance);
		
		balanceText = (TextView) findViewById(R.id.tv_balance);
		alipayCheck = (ImageView) findViewById(R.id.alipay_check);
		balanceCheck = (ImageView) findViewById(R.id.balance_check);
	}
	
	/**
	 * Must run after bindViews, because every view it uses is bound there.
	 */
	private void bindListeners() {
		actionButton.setOnClickListener(this);
		alipayOption.setOnClickListener(this);
		balanceOption.setOnClickListener(this);
		callButton.setOnClickListener(this);
	}
	
	/**
	 * Status 1 shows paidLayout; any other status shows unpaidLayout with a label for the pay
	 * type. Status 3 and above shows the call button with the phone. Statuses 1 and 4 show the
	 * comment bar. For example, status 4 gives the unpaid panel, the call button and the comment
	 * bar, with the action button renamed to the rate label.
	 */
	private void renderOrder() {
		if (order.getStatus() != 1) {
			unpaidLayout.setVisibility(View.VISIBLE);
			paidLayout.setVisibility(View.GONE);
			// The constant goes first, so a null pay type falls through to the unpaid label, as
			// does any unknown value.
			if ("balance".equals(order.getPayType())) {
				paymentMethodText.setText("余额支付");
			} else if ("alipay".equals(order.getPayType())) {
				paymentMethodText.setText("支付宝支付");
			} else if ("ticket".equals(order.getPayType())) {
				paymentMethodText.setText("优惠券支付");
			} else if ("wx".equals(order.getPayType())) {
				paymentMethodText.setText("微信支付");
			} else {
				paymentMethodText.setText("未支付");
			}
		} else {
			unpaidLayout.setVisibility(View.GONE);
			paidLayout.setVisibility(View.VISIBLE);
		}
		balance = order.getBalance();
		// The Double is concatenated directly, so 12.5 shows "账户余额12.5元".
		balanceText.setText("账户余额" + balance + "元");
		if (order.getStatus() >= 3) {
			callButton.setVisibility(View.VISIBLE);
			coachPhoneText.setText(order.getCoachPhone());
		}else {
			callButton.setVisibility(View.GONE);
		}
		orderSnText.setText(order.getSn());
		// The double prints with its decimal, so 50 shows as "￥50.0".
		totalPriceText.setText("￥" + order.getTotalPrice());
		lessonCountText.setText(order.getQuantity() + "个");
		courseNameText.setText(order.getCourseName());
		courseSpecText.setText(order.getCourseSpec());
		classTimeText.setText(order.getClassTime());
		addressText.setText(order.getAddress());
		coachNameText.setText(order.getCoachName());
		// Only an exact 0 shows the free label; any other value is printed with the currency sign.
		if (order.getPrice() == 0) {
			priceText.setText("免费");
		} else {
			priceText.setText("￥" + order.getPrice());
		}
		statusText.setText(order.getStatusText());
		// Status 1 keeps the button label from the layout; only status 4 renames it.
		if (order.getStatus() == 1) {
			commentBar.setVisibility(View.VISIBLE);
		} else if (order.getStatus() == 4) {// 按钮变为评价
			commentBar.setVisibility(View.VISIBLE);
			actionButton.setText("评价");
		} else {
			commentBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes the OrderBean cached under "CommentOrder" and removes it, then puts it back under the
	 * same key just before starting PostCommentActivity with that key as the "order" extra.
	 * PostCommentActivity removes the entry again when it reads it. If nothing suitable is cached,
	 * this screen stays open and nothing starts.
	 */
	private void goToComment() {
		Object wrapper = AppContext.getCacheValue("CommentOrder");
		AppContext.removeCacheValue("CommentOrder");
		if (wrapper != null && wrapper instanceof OrderBean) {
			OrderBean order = (OrderBean) wrapper;
			Intent intent = new Intent(AppContext.getContext(),
					PostCommentActivity.class);
			intent.putExtra("order", "CommentOrder");
			AppContext.putCacheValue("CommentOrder", order);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void initContent() {
		titleText.setText("我的订单");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The confirm button acts on order status: 1 confirms the course unless a payment is being
		// sent, 4 opens the comment screen, and other statuses do nothing. The payment rows change
		// the icons only when the selection actually changes.
		switch (v.getId()) {
		case R.id.btn_confirm_course:
			switch (order.getStatus()) {// 状态
			case 1:
				if (!paying) {
					confirmCourse();
				}
				break;
			case 4:
				goToComment();
				break;
			default:
				break;
			}
			break;
		case R.id.layout_payment_by_alipay:
			if (!paymentMethod.equals("alipay")) {
				alipayCheck.setBackgroundResource(R.drawable.checked);
				balanceCheck.setBackgroundResource(R.drawable.uncheck);
				paymentMethod = "alipay";// 支付宝支付
			}
			break;
		case R.id.layout_payment_by_balance:
			if (!paymentMethod.equals("balance")) {
				alipayCheck.setBackgroundResource(R.drawable.uncheck);
				balanceCheck.setBackgroundResource(R.drawable.checked);
				paymentMethod = "balance";// 余额支付
			}
			break;
		case R.id.call_coach:
			// Shows a confirm dialog with the coach's phone as its message; CallCoachTask is
			// posted through handler.
			DialogUtils.showConfirm(order.getCoachPhone(), "拨打", handler,new CallCoachTask(this));
			break;
		}
	}

	/**
	 * Declared here but assigned in bindViews, which runs before bindListeners uses them.
	 */
	private View alipayOption;
	private View balanceOption;

	/**
	 * bindViews has to come before bindListeners, which uses the views it sets. The HttpUtils send
	 * is asynchronous, so the reply arrives after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		checkOrderId();
		initHeader();
		bindViews();
		requestOrderDetail();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// For a status-4 order, removes the cache entry named by this screen's own "order" extra.
		if (order != null && order.getStatus() == 4) {
			AppContext.removeCacheValue(getIntent().getStringExtra("order"));
		}
	}
}
