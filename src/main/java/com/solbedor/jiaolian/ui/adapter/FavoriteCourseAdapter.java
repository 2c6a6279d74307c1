/*
 * Binds CoachDetail items to item_course rows and lets the user follow or unfollow each course
 * from the row's follow button. getView fills the cover, texts, distance, price and follow count,
 * and picks an icon by follow status. It also keeps the row's FollowClickListener pointed at the
 * current position. A click reaches toggleFollow through that listener, which sends a GET whose
 * FollowCallback updates the item and the clicked view on success. The icons and font are loaded
 * once per adapter, and imageLoader is static, so the latest constructed adapter's instance serves
 * all of them.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.DensityUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.text.DecimalFormat;
import java.util.List;

public class FavoriteCourseAdapter extends BaseListAdapter {

	public FavoriteCourseAdapter(List items, Context context) {
		super(items, context);
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.course_default_cover);
		imageLoader.configDefaultLoadFailedImage(R.drawable.course_default_cover);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.configThreadPoolSize(3);
		unfollowIcon = context.getResources().getDrawable(R.drawable.course_unfollow_icon);
		followIcon = context.getResources().getDrawable(R.drawable.course_follow_icon);
		// setCompoundDrawables draws a drawable at its own bounds, so both icons are given a 25 dp
		// square here once.
		unfollowIcon.setBounds(0, 0, DensityUtils.dpToPx(25), DensityUtils.dpToPx(25));
		followIcon.setBounds(0, 0, DensityUtils.dpToPx(25), DensityUtils.dpToPx(25));

		// Loaded once per adapter and applied to every row's text views at inflation.
		font = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Thin.ttf");
	}

	public static BitmapUtils imageLoader;
	/**
	 * Also read by FollowCallback to swap the icon after a successful toggle.
	 */
	Drawable unfollowIcon, followIcon;
	Typeface font;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FavoriteCourseViewHolder vh = null;
		if (convertView != null) {
			vh = (FavoriteCourseViewHolder) convertView.getTag();
		} else {
			vh = new FavoriteCourseViewHolder();
			convertView = View.inflate(context, R.layout.item_course, null);
			vh.titleText = (TextView) convertView.findViewById(R.id.tv_course_title);
			vh.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
			vh.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
			vh.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			vh.hoursText = (TextView) convertView.findViewById(R.id.tv_hours);
			vh.timeText = (TextView) convertView.findViewById(R.id.tv_course_time);
			vh.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			vh.followButton = (TextView) convertView.findViewById(R.id.btn_follow);
			vh.coverImage = (ImageView) convertView.findViewById(R.id.iv_cover_course);
			// The listener starts with the inflating position. The check near the end of getView
			// moves it when the row is reused.
			vh.clickListener = new FollowClickListener(this, position);
			vh.followButton.setOnClickListener(vh.clickListener);

			// The typeface is independent of the item, so it is set only once per inflated row.
			vh.priceText.setTypeface(font);
			vh.subtitleText.setTypeface(font);
			vh.addressText.setTypeface(font);
			vh.distanceText.setTypeface(font);
			vh.timeText.setTypeface(font);
			vh.hoursText.setTypeface(font);
			vh.titleText.setTypeface(font);

			convertView.setTag(vh);
		}

		CoachDetail c = (CoachDetail) items.get(position);
		if (c != null) {
			// A cover is loaded only when the picture URL is non-null and contains "http".
			if (null != ((CoachDetail) items.get(position)).getPicture() && c.getPicture().indexOf("http") > -1) {
				imageLoader.display(vh.coverImage, c.getPicture());
			}

			vh.titleText.setText(c.getSportsTypeName());
			vh.subtitleText.setText(c.getCourseTitle());

			DecimalFormat df = new DecimalFormat("##0.00");
			// Distances strictly between 0 and 2000000 are shown in kilometres with two decimals,
			// for example 2000 becomes "2.00 km". Zero, negatives and larger values show the
			// fallback text.
			if (c.getDistance() > 0 && c.getDistance() < 2000000) {
				float distance = ((CoachDetail) items.get(position)).getDistance() / 1000;
				vh.distanceText.setText(String.valueOf(df.format(Double.parseDouble(distance + ""))) + " km");
			} else {
				vh.distanceText.setText("未知");
			}

			vh.addressText.setText(c.getAddress());
			vh.hoursText.setText(c.getCourseDuration() + "小时");
			vh.timeText.setText(c.getClassTime());
			vh.priceText.setText("￥" + c.getPrice());
			vh.followButton.setText(c.getFollowCount() + "");

			// A follow status of 0 shows the unfollow icon, and any other value shows the follow
			// icon.
			if (c.getFollowStatus() == 0) {
				vh.followButton.setCompoundDrawables(null, unfollowIcon, null, null);
			} else {
				vh.followButton.setCompoundDrawables(null, followIcon, null, null);
			}

			// Retargets the listener so a recycled row's click acts on the item now shown in it.
			if (vh.clickListener.getPosition() != position) {
				vh.clickListener.setPosition(position);
			}
		}
		return convertView;
	}

	/**
	 * Called by FollowClickListener with the row position and the clicked button, which
	 * FollowCallback later updates.
	 */
	final void toggleFollow(final int position, final TextView countView) {
		CoachDetail course = (CoachDetail) items.get(position);
		if (course != null) {
			// The client is created on first use and reused for later toggles from this adapter.
			if (httpClient == null) {
				httpClient = new HttpUtils();
			}

			// A lesson count of 1 marks the course as already followed
			String action = course.getFollowStatus() == 1 ? "dec" : "add";

			// The query adds action, the stored ex_id, ex_name and ex_code (empty when absent),
			// and the course id as dealer_id.
			StringBuilder sb = new StringBuilder();
			sb.append(ApiUrls.withQuery(ApiUrls.COURSE_FAVORITE_URL));
			sb.append("&action=").append(action).append("&ex_id=").append(PrefsStore.getInstance().getString("ex_id", ""));
			sb.append("&dealer_id=").append(course.getCourseId());
			sb.append("&ex_name=").append(PrefsStore.getInstance().getString("ex_name", ""));
			sb.append("&ex_code=").append(PrefsStore.getInstance().getString("ex_code", ""));

			final String url = sb.toString();
			LogUtils.logError("guanzhu:url:" + url);

			// Clears HttpUtils' shared response cache before the GET is sent.
			HttpUtils.sHttpCache.clear();
			// The callback gets the course, the view and the position so it can update both the
			// row and the stored item.
			httpClient.send(HttpMethod.GET, url, new FollowCallback(this, course, countView, position));
		}
	}

	private HttpUtils httpClient;
}
