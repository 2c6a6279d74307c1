/*
 * Shows a course order ready for payment and lets the user pay by Alipay or from an account
 * balance. onCreate binds the views and click listeners, then loadData fills the screen from three
 * sources: the course cached under "order_course", the order extras of the launching Intent, and a
 * balance read from PrefsStore. The pay button sends private-coaching courses (category "P") to
 * submitPay and every other course to a remaining-courses POST. submitPay closes the screen for a
 * zero total, hands the order to AlipayPayer, or posts a balance payment. The chosen method is
 * held in paymentMethod, which the two pay-type rows switch between.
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
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AlipayPayer;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;

/**
 * 支付订单activity 页面
 */
public class OrderConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Created along with the activity, so it is bound to the Looper of the constructing thread;
	 * submitPay passes it to AlipayPayer.
	 */
	private Handler handler = new Handler();
	private CoachDetail course;
    private TextView priceText, orderNoText, numText, teacherText, courseNameText, 
                     typeText, addressText, timeText, payTypeText;
    private Button payButton;
    private View alipayLayout, balanceLayout;
    private ImageView alipayCheck, balanceCheck;
    private TextView balanceText;
    /**
     * Holds either "alipay" or "balance"; onClick writes only these two values and submitPay tests
     * only these two.
     */
    private String paymentMethod = "alipay";
    private String orderNo, orderId, coursesId;
    int num;
    /**
     * Read from the "totalMoney" extra with a default of 0; a zero total relabels the pay button
     * and makes submitPay just close screens.
     */
    double totalMoney;
    /**
     * Boxed and parsed from the prefs string with a default of "0", so a missing entry gives 0.0
     * and then fails the balance check for any positive total.
     */
    Double balance;

    private void bindViews() {
        priceText = (TextView) findViewById(R.id.price_text);
        orderNoText = (TextView) findViewById(R.id.order_num_text);
        numText = (TextView) findViewById(R.id.num_text);
        teacherText = (TextView) findViewById(R.id.course_teacher_text);
        courseNameText = (TextView) findViewById(R.id.course_name_text);
        typeText = (TextView) findViewById(R.id.course_type_text);
        addressText = (TextView) findViewById(R.id.address_text);
        timeText = (TextView) findViewById(R.id.time_text);
        payTypeText = (TextView) findViewById(R.id.pay_type_text);
        payButton = (Button) findViewById(R.id.pay_button);
        alipayLayout = findViewById(R.id.pay_type_alipay_layout);
        balanceLayout = findViewById(R.id.pay_type_balance_layout);
        balanceText = (TextView) findViewById(R.id.balance_text);
        alipayCheck = (ImageView) findViewById(R.id.pay_type_alipay_check);
        balanceCheck = (ImageView) findViewById(R.id.pay_type_balance_check);
    }

    private void bindListeners() {
        payButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
    }

    private void loadData() {

        // The course is shared through the AppContext cache, not the Intent, and is dereferenced
        // below, so the caller must cache it before starting this screen.
        course = (CoachDetail) AppContext.getCacheValue("order_course");
        String balanceKey = null;
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderNo = intent.getStringExtra("orderNo");
        coursesId = intent.getStringExtra("courses_id");
        totalMoney = intent.getDoubleExtra("totalMoney", 0);
        String ex_code = PrefsStore.getInstance().getString("ex_code", "");
        // The balance is stored per ex_code value: for example, code "A1" reads the key
        // "A1balance".
        balanceKey = ex_code + "balance";
        String blString = PrefsStore.getInstance().getString(balanceKey, "0");
        // Double.valueOf throws NumberFormatException if the stored text is not a number.
        balance = Double.valueOf(blString);
        balanceText.setText("￥" + balance);
        
    	// paymentMethod still holds its initial "alipay" at this point, and onClick does not touch
    	// this label, so the label is set once from that default.
    	if (paymentMethod.equals("alipay")) {
    		payTypeText.setText("在线支付");
    	} else {
    		payTypeText.setText("余额支付");
    	}
        
        num = intent.getIntExtra("num", 0);
        priceText.setText("￥" + totalMoney);
        // Uses an exact zero comparison; a free order shows 完成 instead of a pay prompt.
        if (totalMoney == 0.0) {
        	payButton.setText("完成");
        }
        orderNoText.setText(orderNo);
        numText.setText("" + num + "个");
        teacherText.setText(course.getCoachInfo().getNickname());
        courseNameText.setText(course.getCourseTitle());
        
        // Category "P" courses show fixed negotiated-place and negotiated-time labels instead of
        // the course's own address and class time.
        if (!"P".equals(course.getCategory())) {
        	// A courseType of 1 shows 1对1; any other value shows 1对多.
        	if (course.getCourseType() == 1) {
	        	typeText.setText("1对1");
        	} else {
        		typeText.setText("1对多");
        	}
	        addressText.setText(course.getAddress());
	        timeText.setText(course.getClassTime());
        } else {

        	typeText.setText("私教课程");
	        addressText.setText("协商地点");
	        timeText.setText("协商时间");
        }
    }

	@Override
	protected void initContent() {

		titleText.setText("支付订单");
		backButton.setVisibility(View.VISIBLE);
	}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The content view must be set before bindViews calls findViewById, and both bindListeners
        // and loadData depend on the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        initHeader();
        bindViews();
        bindListeners();
        loadData();
    }

    final void submitPay() {
        if (course != null) {
            // A zero total skips payment: this screen and any open ApplyActivity instances are
            // finished.
            if (totalMoney == 0) {

            	finish();
				ActivityStack.getInstance().finishActivitiesOf(ApplyActivity.class);
            	
            } else if (!TextUtils.isEmpty(course.getCoachInfo().getNickname())
                    && totalMoney > 0
                    && orderNo != null) {
                // Reached only with a non-empty nickname, a positive total and an order number;
                // otherwise the call does nothing. The subject reads, for example, "Coach A -
                // Yoga".
                final String courseName =
                        course.getCoachInfo().getNickname() + " - " + course.getCourseTitle();
				// The activity classes handed to AlipayPayer together with this activity and the
				// shared handler.
				ArrayList<Class<?>> targets = new ArrayList<Class<?>>();
    			targets.add(OrderConfirmActivity.class);
    			targets.add(ApplyActivity.class);
    			if (paymentMethod.equals("alipay")) {//支付宝支付
    				// The amount is passed as a Double string, so 80.0 becomes "80.0".
    				new AlipayPayer(this, handler, targets).pay(
                        course.getCourseTitle(), courseName,
                        totalMoney + "", orderNo);
    			} else if (paymentMethod.equals("balance")) {//余额支付
    				// Unboxes the balance. An equal amount is enough: a balance of 80.0 against a
    				// total of 80.0 pays, while 79.5 shows the toast.
    				if (balance < totalMoney) {
    					DialogUtils.showLongToast("余额不足，请重新选择其他支付方式");
    				} else {
    					payWithBalance();
    				}
    			}
            }
        }
    }

    /**
     * Posts the course id plus the ex_id, ex_name and ex_code prefs (each an empty string when
     * absent) to the remaining-courses URL; OrderConfirmResponseHandler receives this activity and
     * handles the reply.
     */
    private void createOrder() {

    	HttpUtils httpClient = new HttpUtils();
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("courses_id", coursesId);
    	String ex_id = PrefsStore.getInstance().getString("ex_id","");
		String ex_name = PrefsStore.getInstance().getString("ex_name","");
		String ex_code = PrefsStore.getInstance().getString("ex_code","");
		params.addBodyParameter("ex_id", ex_id);
		params.addBodyParameter("ex_name", ex_name);
		params.addBodyParameter("ex_code", ex_code);	
		String url = ApiUrls.withQuery(ApiUrls.APPLY_REMAIN_COURSES_URL);
		OrderConfirmResponseHandler handler = new OrderConfirmResponseHandler(OrderConfirmActivity.this);
		httpClient.send(HttpMethod.POST, url, params, handler);
	}

    /**
     * Set just before the balance request is sent; while it is true, onClick ignores the pay
     * button.
     */
    boolean requesting;
	/**
	 * Posts the order number as "sn" and the total as a Double string, with the same ex_ prefs, to
	 * the balance-payment URL; PaymentResponseHandler handles the reply.
	 */
	private void payWithBalance() {
		
		HttpUtils httpClient = new HttpUtils();
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("sn", orderNo);
    	params.addBodyParameter("total_price", totalMoney + "");
		String ex_id = PrefsStore.getInstance().getString("ex_id","");
		String ex_name = PrefsStore.getInstance().getString("ex_name","");
		String ex_code = PrefsStore.getInstance().getString("ex_code","");
		params.addBodyParameter("ex_id", ex_id);
		params.addBodyParameter("ex_name", ex_name);
		params.addBodyParameter("ex_code", ex_code);	
		// Raised before sending so that a second tap during the request cannot start another
		// payment.
		requesting = true;
		String url = ApiUrls.withQuery(ApiUrls.PAY_BY_BALANCE_URL);
		LogUtils.logError("url:" + url);
		PaymentResponseHandler handler = new PaymentResponseHandler(OrderConfirmActivity.this);
		httpClient.send(HttpMethod.POST, url, params, handler);
	}


	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.pay_button:
			LogUtils.logError("hello");
            if (!requesting) {
			    if ("P".equals(course.getCategory())) {//私教
			        submitPay();
			    } else {

			    	createOrder();
			    }
            }
			break;
		case R.id.pay_type_alipay_layout:
			// The check images are swapped only when the method actually changes, so repeated taps
			// on the same row change nothing.
			if (!paymentMethod.equals("alipay")) {
				alipayCheck.setBackgroundResource(R.drawable.checked);
				balanceCheck.setBackgroundResource(R.drawable.uncheck);
				paymentMethod = "alipay";
			}
			break;
			
		case R.id.pay_type_balance_layout:
			if (!paymentMethod.equals("balance")) {
				alipayCheck.setBackgroundResource(R.drawable.uncheck);
				balanceCheck.setBackgroundResource(R.drawable.checked);
				paymentMethod = "balance";
			}
			break;
			
		default:
			break;
		}
	}
}
