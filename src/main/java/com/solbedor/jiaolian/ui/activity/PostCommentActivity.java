/*
 * Lets the user rate an order and write a comment on it, then posts both. The order is handed over
 * through the app cache under the key given in the intent's "order" extra. onCreate binds the
 * views, reads that order and sets up a rating bar that starts at zero stars; the right-hand
 * header text acts as the submit control. A submit checks the trimmed text, which must be 1 to 120
 * characters, and sends cid, star rating, order id and content with the stored ex_* values, and
 * PostCommentCallback handles the reply.
 */
package com.solbedor.jiaolian.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.c.ui.widget.ColoredRatingBar;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * 发布评论界面
 */
public class PostCommentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Package-private, so other classes in this package can reach these views.
	 */
	TextView commentInput;
	TextView ratingText;
	ColoredRatingBar ratingBar;
	private TextView orderTitleText;
	private TextView timeText;
	private TextView priceText;
	private ImageView coachAvatar;
	private OrderBean commentOrder;
	/**
	 * While true, taps on the submit text are ignored.
	 */
	boolean submitting;

	/**
	 * Starts at zero stars; later changes go to CommentRatingListener.
	 */
	private void initRating() {
		ratingBar.setRating(0);
		ratingBar.setOnRatingBarChangeListener(new CommentRatingListener(this));
	}

	private void bindViews() {
		commentInput = (TextView) findViewById(R.id.et_comment_content);
		orderTitleText = (TextView) findViewById(R.id.tv_title);
		timeText = (TextView) findViewById(R.id.tv_time);
		priceText = (TextView) findViewById(R.id.tv_price);
		coachAvatar = (ImageView) findViewById(R.id.coach_icon);
		ratingText = (TextView) findViewById(R.id.coach_rating);
		ratingBar = (ColoredRatingBar) findViewById(R.id.rating_coach);
		// The watcher receives each edit to the comment text.
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
	}

	/**
	 * The cache entry is removed as soon as it is read, so it serves a single screen. If it is
	 * missing or not an OrderBean, commentOrder stays null and onCreate closes the screen.
	 * Type "C" shows the order title and loads a remote avatar only when the URL contains "http".
	 * Other types show a fixed title and the private-lesson icon.
	 */
	private void bindCommentOrder() {
		Object wrapper = AppContext
				.getCacheValue(getIntent().getStringExtra("order"));
		AppContext.removeCacheValue(getIntent().getStringExtra("order"));
		if (wrapper != null && wrapper instanceof OrderBean) {
			commentOrder = (OrderBean) wrapper;
			if (commentOrder != null) {
				if ("C".equals(commentOrder.getType())) {
					LogUtils.logError("hahah" + commentOrder.getCoverUrl());
					// indexOf matches "http" anywhere in the string, so "https" URLs pass too; a
					// URL without it leaves the avatar from the layout.
					if (!TextUtils.isEmpty(commentOrder.getCoverUrl())
							&& commentOrder.getCoverUrl().indexOf("http") != -1) {
						BitmapUtils avatarLoader = new BitmapUtils(AppContext.getContext());
						avatarLoader.configDefaultLoadingImage(R.drawable.coach_avatar);
						avatarLoader.configDefaultLoadFailedImage(R.drawable.coach_avatar);
						// RGB_565 stores 2 bytes per pixel with no alpha channel, half of
						// ARGB_8888; the loader runs up to 3 threads.
						avatarLoader
								.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
						avatarLoader.configThreadPoolSize(3);
						avatarLoader.display(coachAvatar, commentOrder.getCoverUrl());
					}
					orderTitleText.setText(commentOrder.getTitle());
				} else {
					orderTitleText.setText("预约私教");
					coachAvatar.setImageResource(R.drawable.private_lesson);
				}
				timeText.setText(commentOrder.getTime());
				// The price is concatenated after the sign, so 30.0 shows "￥30.0".
				priceText.setText("￥" + commentOrder.getPrice());
			}
		}
	}

	@Override
	protected void initContent() {
		titleText.setText("发表评价");
		backButton.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("发布");
		rightText.setTextColor(Color.BLACK);
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			// The length check runs before the empty check. So 130 characters shows the too-long
			// toast, and input of only spaces shows the empty toast. The star rating goes out as a
			// float string, for example "4.0".
			if (!submitting) {
				if (TextUtils.getTrimmedLength(commentInput.getText().toString().trim()) > 120) {
					DialogUtils.showCenteredToast("评价字数不能大于120字");
					break;
				}
				if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
					DialogUtils.showCenteredToast("请输入评价内容");
					break;
				}
				HttpUtils httpClient = new HttpUtils();
				RequestParams params = new RequestParams();
				// Concatenating with "" turns cid and order id into strings whatever their type.
				params.addBodyParameter("cid", commentOrder.getCid() + "");
				params.addBodyParameter("coach_star",ratingBar.getRating() + "");
				params.addBodyParameter("order_id", commentOrder.getOrderId() + "");
				params.addBodyParameter("content", commentInput.getText().toString().trim());
				params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
				params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
				params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
				httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.ADD_COURSE_COMMENT_URL), params, new PostCommentCallback(this));
			}
			break;
		}
	}

	/**
	 * bindViews must run before bindCommentOrder and initRating, since both use the views it
	 * binds. Without an order there is nothing to comment on, so the screen closes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_comment);
		initHeader();
		bindViews();
		bindCommentOrder();
		if (commentOrder == null) {
			finish();
			return;
		}
		initRating();
	}

}
