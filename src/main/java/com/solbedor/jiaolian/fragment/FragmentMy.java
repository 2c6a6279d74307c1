/*
 * Shows the personal center page: the avatar and nickname, counts of orders to review, courses not
 * yet started and messages, and entries to the other account screens. The profile, stats and
 * account requests each post the stored ex_id, ex_name and ex_code as form fields. They share one
 * lazily created HttpUtils, and each has its own callback class. On the first onStart the profile
 * is fetched from the server. Later starts bind the copy cached in preferences under ex_code plus
 * user_info, and go to the server when nothing is cached. Package-level static access methods let
 * the callback classes reach the private helpers.
 */
package com.solbedor.jiaolian.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;
import com.solbedor.jiaolian.ui.activity.CollectActivity;
import com.solbedor.jiaolian.ui.activity.CouponActivity;
import com.solbedor.jiaolian.ui.activity.MsgCenterActivity;
import com.solbedor.jiaolian.ui.activity.MyCourseActivity;
import com.solbedor.jiaolian.ui.activity.MyInfoActivity;
import com.solbedor.jiaolian.ui.activity.OrderActivity;
import com.solbedor.jiaolian.ui.activity.SettingActivity;
import com.solbedor.jiaolian.ui.activity.WalletActivity;
import com.solbedor.jiaolian.model.bean.CoachSchedule;
import com.solbedor.jiaolian.model.bean.OrderStats;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.c.ui.widget.circleimage.CircleImageView;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * 个人中心页面
 */
public class FragmentMy extends BaseFragment {

	/**
	 * Hidden in initViews; nothing in this class shows it again.
	 */
	private View hiddenView;
	/**
	 * Created by whichever request runs first and reused by the others.
	 */
	private HttpUtils httpClient;
	private TextView nameText;
	private TextView collectCountText;
	/**
	 * 待评价的个数
	 */
	private TextView orderCountText;
	/**
	 * 未启动的课程个数
	 */
	private TextView courseCountText;
	private CircleImageView avatarImage;
	/**
	 * Set by FragmentMyUserCallback from the account reply.
	 */
	CoachSchedule userInfo;
	/**
	 * True until the first onStart, which fetches the profile from the server instead of the
	 * cache.
	 */
	private boolean firstLoad = true;

	/**
	 * Lets callbacks in this package call the private loadAvatar.
	 */
	static void accessLoadAvatar(FragmentMy my, String url) {
		my.loadAvatar(url);
	}

	/**
	 * Keys the cache by ex_code, so each stored account code has its own profile entry;
	 * readCachedUserInfo builds the same key.
	 */
	private void saveUserInfo(String jsonString) {
		String key = PrefsStore.getInstance().getString("ex_code", "") + "user_info";
		PrefsStore.getInstance().putString(key, jsonString);
	}

	/**
	 * 检查用户登录后的个人信息是否完善
	 */
	private boolean isUserInfoComplete(CoachSchedule profile) {
		// Completeness needs all of these: getStartHour is 1 or 2; address and contact parse to
		// non-zero integers; the remark is non-empty and does not start with 手机用户; getEndHour is
		// non-zero; and getStudents has at least one entry. A non-numeric address or contact makes
		// Integer.valueOf throw NumberFormatException.
		int sex = profile.getStartHour();// 性别
		// An empty address leaves age at 0, which fails the check.
		int age = 0;
		if (!TextUtils.isEmpty(profile.getAddress())) {
			age = Integer.valueOf(profile.getAddress());// 年龄
		}

		int height = 0;// 身高
		if (!TextUtils.isEmpty(profile.getContact())) {
			height = Integer.valueOf(profile.getContact());
		}

		int preferredType = profile.getEndHour();
		String username = profile.getRemark();// 昵称

		return ((sex == 1 || sex == 2) && (age != 0) && height != 0 && (!TextUtils.isEmpty(username))
				&& (!username.startsWith("手机用户")) && preferredType != 0
				&& (profile.getStudents() != null) && (profile.getStudents().size() >= 1));
	}

	/**
	 * A null profile takes the empty-string paths: the default head icon and the stored mobile
	 * number as the name.
	 */
	private void bindUserInfo(CoachSchedule profile) {
		if (null != profile) {
			loadAvatar(profile.getCoachName());
			showNickname(profile.getRemark());
		} else {
			loadAvatar("");
			showNickname("");
		}
	}

	static void accessSaveUserInfo(FragmentMy my, String jsonString) {
		my.saveUserInfo(jsonString);
	}

	/**
	 * Configures a new BitmapUtils on every call. The default head icon covers both loading and
	 * failure, RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, and up to 3 threads load.
	 */
	private void loadAvatar(String url) {
		if (!TextUtils.isEmpty(url)) {
			BitmapUtils bitmapUtils = new BitmapUtils(AppContext.getContext());
			bitmapUtils.configDefaultLoadingImage(R.drawable.default_head_icon);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_head_icon);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.configThreadPoolSize(3);
			bitmapUtils.display(avatarImage, url);
		} else {
			avatarImage.setImageResource(R.drawable.default_head_icon);
		}
	}

	static boolean accessIsUserInfoComplete(FragmentMy my, CoachSchedule profile) {
		return my.isUserInfoComplete(profile);
	}

	static void accessBindUserInfo(FragmentMy my, CoachSchedule profile) {
		my.bindUserInfo(profile);
	}

	private void showNickname(String username) {

		// Falls back to the stored mobile number when the nickname is empty or still starts with
		// 手机用户_.
		if (TextUtils.isEmpty(username) || username.startsWith("手机用户_")) {
			nameText.setText(PrefsStore.getInstance().getString("mobile", ""));
		} else {
			nameText.setText(username);
		}
	}

	/**
	 * Sends the account info request to FragmentMyUserCallback, which shows a loading dialog and
	 * may open the guide screen for an incomplete profile.
	 */
	private void requestAccountInfo() {
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}

		RequestParams params = new RequestParams();
		String accountId = PrefsStore.getInstance().getString("ex_id", "");
		params.addBodyParameter("ex_id", accountId);
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));

		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MY_INFO_URL), params,
				new FragmentMyUserCallback(this));
	}

	/**
	 * Binds the cached profile when present; with no cache it asks the server through
	 * requestUserInfo.
	 */
	private void loadCachedUserInfo() {

		String jsonString = readCachedUserInfo();

		if (TextUtils.isEmpty(jsonString)) {
			requestUserInfo();
		} else {
			CoachSchedule profile = JsonParser.parseUserProfile(jsonString);
			bindUserInfo(profile);
		}

	}

	/**
	 * 读取缓存的用户信息
	 */
	private String readCachedUserInfo() {
		String key = PrefsStore.getInstance().getString("ex_code", "") + "user_info";
		return PrefsStore.getInstance().getString(key, "");
	}

	/**
	 * Fetches the unhandled counts; FragmentMyStatsCallback stores the totals and calls
	 * showOrderCounts.
	 */
	private void requestStats() {
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));

		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MY_UNHANDLED_COUNT_URL), params,
				new FragmentMyStatsCallback(this));
	}

	/**
	 * Same parameters and URL as requestAccountInfo, but the reply goes to HeadIconCallback.
	 */
	private void requestUserInfo() {
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MY_INFO_URL), params,
				new HeadIconCallback(this));
	}

	/**
	 * Must run after rootView is inflated, since every lookup goes through it; onCreateView keeps
	 * that order.
	 */
	public void initViews() {
		super.initViews();
		avatarImage = (CircleImageView) rootView.findViewById(R.id.avatar);
		nameText = (TextView) rootView.findViewById(R.id.name);
		collectCountText = (TextView) rootView.findViewById(R.id.collect_count_unhandled);
		orderCountText = (TextView) rootView.findViewById(R.id.order_count_unhandled);
		courseCountText = (TextView) rootView.findViewById(R.id.course_count_unhandled);
		hiddenView = rootView.findViewById(R.id.hidden_view);
		hiddenView.setVisibility(View.GONE);
	}

	/**
	 * The fragment itself is the listener, so each of these ids is dispatched in onClick; an id
	 * with no case there falls to default and does nothing.
	 */
	private void bindClickListeners() {
		rootView.findViewById(R.id.all_courses).setOnClickListener(this);
		rootView.findViewById(R.id.settings_btn).setOnClickListener(this);
		rootView.findViewById(R.id.btn_withdraw_deposit).setOnClickListener(this);
		rootView.findViewById(R.id.btn_order).setOnClickListener(this);
		rootView.findViewById(R.id.btn_my_course).setOnClickListener(this);
		rootView.findViewById(R.id.btn_my_follow).setOnClickListener(this);
		rootView.findViewById(R.id.btn_my_favorite).setOnClickListener(this);
		rootView.findViewById(R.id.btn_my_wallet).setOnClickListener(this);
		rootView.findViewById(R.id.btn_my_coupon).setOnClickListener(this);
		rootView.findViewById(R.id.btn_coach_apply).setOnClickListener(this);
		rootView.findViewById(R.id.btn_service).setOnClickListener(this);
		rootView.findViewById(R.id.btn_msg_center).setOnClickListener(this);

		avatarImage.setOnClickListener(this);
	}

	@Override
	protected void setupTitleBar() {
		titleView.setText("个人中心");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1001 is the code used when the avatar opens MyInfoActivity, so returning from it
		// refetches the profile whatever the result code.
		if (1001 == requestCode) {
			requestUserInfo();
		}
	}

	/**
	 * ACTION_CALL dials at once and needs the CALL_PHONE permission; without it, startActivity
	 * throws SecurityException.
	 */
	final void dialPhone() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.avatar:
			startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1001);
			break;
		case R.id.settings_btn:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.btn_my_follow:

			Intent followIntent = new Intent(getActivity(), CollectActivity.class);
			followIntent.putExtra("type", CollectActivity.TYPE_FOLLOW);
			startActivity(followIntent);
			break;
		case R.id.btn_my_favorite:
			Intent collectIntent = new Intent(getActivity(), CollectActivity.class);
			collectIntent.putExtra("type", CollectActivity.TYPE_COLLECT);
			startActivity(collectIntent);
			break;
		case R.id.btn_my_course:
			startActivity(new Intent(getActivity(), MyCourseActivity.class));
			break;
		case R.id.btn_my_coupon:
			Intent intent = new Intent(getActivity(), CouponActivity.class);
			intent.putExtra("coupon_type", 1);
			startActivity(intent);
			break;
		case R.id.btn_order:
			startActivity(new Intent(getActivity(), OrderActivity.class));
			break;
		case R.id.btn_my_wallet:
			startActivity(new Intent(AppContext.getContext(), WalletActivity.class));
			break;
		case R.id.btn_coach_apply:
			Intent applyIntent = new Intent(AppContext.getContext(), ADWebActivity.class);
			// The page gets the stored ex_id as user_id; with no stored id the parameter is empty.
			applyIntent.putExtra("url", "http://v1.sample-host.example/wap/apply.html?user_id=" + PrefsStore.getInstance().getString("ex_id", ""));
			applyIntent.putExtra("title", "教练申请");
			startActivity(applyIntent);
			break;
		case R.id.btn_service:
			// dialPhone runs only after the user confirms the dialog.
			DialogUtils.showConfirm("400-123-4567", "拨打", new Handler(), new Runnable() {

				@Override
				public void run() {
					dialPhone();
				}
			});
			break;
		case R.id.btn_msg_center:
			startActivity(new Intent(getActivity(), MsgCenterActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the container adds the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_my, container, false);

		initViews();
		bindClickListeners();
		// Runs on every view creation, before onStart issues its own profile and stats requests.
		requestAccountInfo();

		return rootView;
	}

	/**
	 * A count of 0 hides its label; otherwise the label shows the number, e.g. 3 uncommented
	 * orders display as 3个订单待评价. The message count goes into collectCountText.
	 */
	protected void showOrderCounts(OrderStats stats) {
		// 待评价
		if (0 == stats.getUncommentedCount()) {
			orderCountText.setVisibility(View.GONE);
		} else {
			orderCountText.setVisibility(View.VISIBLE);
			orderCountText.setText(String.valueOf(stats.getUncommentedCount()) + "个订单待评价");
		}

		// 未启动课程
		if (stats.getUnstartedCourseCount() == 0) {
			courseCountText.setVisibility(View.GONE);
		} else {
			courseCountText.setVisibility(View.VISIBLE);
			courseCountText.setText(String.valueOf(stats.getUnstartedCourseCount()) + "节课程未开始");
		}

		if (0 == stats.getMsgCount()) {
			collectCountText.setVisibility(View.GONE);
		} else {
			collectCountText.setVisibility(View.VISIBLE);
			collectCountText.setText(String.valueOf(stats.getMsgCount()));
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The first start fetches the profile from the server; later starts read the cache and
		// reach the server only when it is empty.
		if (firstLoad) {
			requestUserInfo();
			firstLoad = false;
		} else {
			loadCachedUserInfo();
		}
		// Stats are requested on every start, whichever profile path ran.
		requestStats();
	}
}
