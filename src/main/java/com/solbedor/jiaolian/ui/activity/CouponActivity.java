/*
 * Lists the user's coupons (coupon_type 1) or the coupons that can be chosen for a purchase
 * (coupon_type 2), and lets the user redeem an exchange code. onCreate reads the Intent, builds
 * the views and an adapter over the shared coupons list, then POSTs to the URL matching couponType
 * with a CouponCallback. onCouponsLoaded parses the response into that list and toggles the list,
 * loading and empty views. Pull-down refresh clears and reloads, and there is no paging. In
 * selection mode a tapped coupon is returned to the caller with result code 303.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.markmao.pulltorefresh.widget.XListView;
import org.markmao.pulltorefresh.widget.XListView.IXListViewListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.LessonItem;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CouponAdapter;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * My coupon
 */
public class CouponActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, IXListViewListener {

	/**
	 * Shared by the adapter, the parser and the click handler; it is only cleared in place, never
	 * replaced, so the adapter built over it stays bound to it.
	 */
	private List coupons = new ArrayList();
	private EditText codeInput;
	private CouponAdapter adapter;

	View loadingView;
	View emptyView;
	XListView listView;
	/**
	 * 1 coupons 2 choose coupon
	 */
	private int couponType;
	private String couponId;
	/**
	 * Passed by the caller with a default of -1; only the value 1 lets onItemClick accept an entry
	 * whose count is 1.
	 */
	private int courseOneRedMark = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the views are built so that initAdapter gets couponType and couponId.
		readIntent();
		setContentView(R.layout.activity_coupon);
		initHeader();
		initViews();
		// initViews has to run before initAdapter and initListeners, which both use listView.
		initAdapter();
		initListeners();
		initData();
	}

	private void initData() {
		requestCoupons();
	}

	private void requestCoupons() {
		HttpUtils httpClient = new HttpUtils();
		RequestParams params = new RequestParams();
		// Account fields from PrefsStore identify the user; absent values are sent as empty
		// strings.
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		

		String url = null;
		url = ApiUrls.withQuery(ApiUrls.MY_COUPON_URL);
		// Type 1 fetches the user's coupons; every other type fetches the coupons usable for the
		// purchase.
		if (couponType == 1) {
			// Available coupons
			url = ApiUrls.withQuery(ApiUrls.MY_COUPON_URL);
		} else {
			// can use coupons
			url = ApiUrls.withQuery(ApiUrls.USE_COUPON_URL);
		}
		// A new HttpUtils is made for each request; the response goes to a CouponCallback built
		// with this activity.
		httpClient.send(HttpMethod.POST, url,
				params, new CouponCallback(CouponActivity.this));
	}

	private void readIntent() {
		couponType = getIntent().getIntExtra("coupon_type", -1);
		courseOneRedMark = getIntent().getIntExtra("courseOneRedMark", -1);
		couponId = getIntent().getStringExtra("couponId");
		// Without coupon_type the mode is unknown, so the screen closes.
		if (couponType == -1) {
			finish();
		}
	}

	private void initAdapter() {
		if (adapter == null) {
			// The adapter gets the mode and the preselected couponId from the Intent, which is
			// null when that extra was not passed.
			adapter = new CouponAdapter(coupons, CouponActivity.this,couponType,couponId);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initListeners() {
		listView.setOnItemClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		findViewById(R.id.exchange).setOnClickListener(this);
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.couponListView);
		codeInput = (EditText) findViewById(R.id.codeInput);
		initPull();
		loadingView = findViewById(R.id.ll_loading_layout);
		emptyView = findViewById(R.id.rl_empty_layout);
		// The list stays hidden behind the loading view until onCouponsLoaded runs.
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	private void initPull() {
		// Coupons arrive in one response, so pull-up loading is off and only pull-down refresh is
		// used.
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setRefreshTime(currentTime());
		listView.setOnItemClickListener(this);
	}

	private String currentTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		return format.format(new Date());
	}

	@Override
	public void onRefresh() {
		clearCoupons();
		requestCoupons();
	}

	private void clearCoupons() {
		// Only the data is cleared here; the adapter is redrawn when onCouponsLoaded notifies it.
		coupons.clear();
	}

	@Override
	public void onLoadMore() {
	}

	final void onCouponsLoaded(String result) {
		JsonParser.parseCoupons(coupons,result);
		// 判断数据是否为0，然后显示空布局加载效果
		if (coupons.size() < 1) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
		// The adapter is created in onCreate, so this redraws it with the parsed items.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void finishRefresh() {
		// Only the refresh indicator is stopped, since load-more is disabled on this screen.
		listView.stopRefresh();
		listView.setRefreshTime(currentTime());
	}

	@Override
	protected void initContent() {
		// Type 1 is the plain coupon list; any other value gets the selection title.
		if(couponType == 1){
			titleText.setText("我的优惠券");
		}else{
			titleText.setText("选择优惠券");
		}
		
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			// Retry requests again without clearing the list.
			requestCoupons();
			break;
		case R.id.exchange:
			// exchanging blocks repeated taps while a redemption is pending; this class clears it
			// only on the empty-code path.
			if (!exchanging) {
				exchanging = true;
				exchangeCode();
			}
		}
	}

	boolean exchanging;

	private void exchangeCode() {
		// Surrounding whitespace is trimmed, so a code of only spaces counts as empty.
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			DialogUtils.showCenteredToast("兑换码不能为空");
			exchanging = false;
		} else {
			HttpUtils httpClient = new HttpUtils();
			RequestParams params = new RequestParams();
			// The trimmed code is sent as convert_code together with the account fields; a
			// CouponExchangeCallback handles the reply.
			params.addBodyParameter("convert_code", code);
			params.addBodyParameter("ex_id",
					PrefsStore.getInstance().getString("ex_id", ""));
			params.addBodyParameter("ex_code",
					PrefsStore.getInstance().getString("ex_code", ""));
			params.addBodyParameter("ex_name",
					PrefsStore.getInstance().getString("ex_name", ""));

			httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.EXCHANGE_COUPON_URL),
					params, new CouponExchangeCallback(CouponActivity.this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The XListView's pull-to-refresh header takes position 0, so position 1 maps to coupons
		// index 0.
		LessonItem entry = (LessonItem) coupons.get(position - 1);
		// In list mode a tap toggles the entry's enabled flag and redraws the list.
		if (couponType == 1) {
			if(entry.isEnabled()){
				entry.setEnabled(false);
			}else{
				entry.setEnabled(true);
			}
			adapter.notifyDataSetChanged();
		} else if (couponType == 2) {
			Intent intent = new Intent();
			// An entry whose count is 1 is refused unless the caller passed courseOneRedMark 1.
			if (entry.getCount() == 1
					&& courseOneRedMark != 1) {
				DialogUtils.showFailToast("当前课程未参加一元体验课程!");
			} else {
				// Returns the coupon to the caller: price as couponMoney, count as couponType,
				// subtitle as couponTypeName and title as couponId, under result code 303, then
				// closes.
				intent.putExtra("couponMoney", entry.getPrice());
				intent.putExtra("couponType", entry.getCount());
				intent.putExtra("couponTypeName", entry.getSubtitle());
				intent.putExtra("couponId", entry.getTitle());
				setResult(303, intent);// 返回参数
				finish();
			}
		}
	}

}
