/*
 * Binds CoachInfo items to item_coach rows in a list. getView reuses a recycled row's
 * CoachViewHolder from its tag, or inflates a new row and caches its child views. It then fills
 * the row's avatar, name, badge, student count, sports type, teaching-method tags, rating,
 * distance and price from the item at that position. Avatars load through the static imageLoader,
 * which the constructor creates and configures, so an adapter must be constructed before getView
 * runs.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.c.ui.widget.ColoredRatingBar;

import java.text.DecimalFormat;
import java.util.List;

public class CoachAdapter extends BaseListAdapter {

	public CoachAdapter(List items, Context context) {
		super(items, context);
		// imageLoader is static, so each new CoachAdapter replaces the instance shared by every
		// CoachAdapter.
		imageLoader = new BitmapUtils(context);
		// The same default_avatar is the placeholder while loading and after a failed load.
		// RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
		imageLoader.configDefaultLoadingImage(R.drawable.default_avatar);
		imageLoader.configDefaultLoadFailedImage(R.drawable.default_avatar);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.configThreadPoolSize(3);
	}

	public static BitmapUtils imageLoader;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoachViewHolder vh = null;
		// A non-null convertView is a row this method inflated and tagged, so its tag is always a
		// CoachViewHolder.
		if (convertView != null) {
			vh = (CoachViewHolder) convertView.getTag();
		} else {
			vh = new CoachViewHolder();
			convertView = View.inflate(context, R.layout.item_coach, null);
			vh.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			vh.ratingBar = (ColoredRatingBar) convertView
					.findViewById(R.id.rb_star);
			vh.badge = (ImageView) convertView.findViewById(R.id.iv_badge);
			vh.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			vh.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			vh.parkingTag = (TextView) convertView
					.findViewById(R.id.tv_parking);
			vh.doorTag = (TextView) convertView.findViewById(R.id.tv_door);
			vh.bothTag = convertView.findViewById(R.id.tv_both);
			vh.studentCountText = (TextView) convertView
					.findViewById(R.id.tv_stu_count);
			vh.distanceText = (TextView) convertView
					.findViewById(R.id.tv_distance);
			vh.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(vh);
		}

		CoachInfo c = (CoachInfo) getItem(position);
		// Only avatar strings longer than five characters are passed to the loader.
		if (c.getAvatar().length() > 5) {
			imageLoader.display(vh.avatar, c.getAvatar());
		}
		vh.nameText.setText(c.getNickname());
		// Sex 1 and 2 pick different badge images. Any other value hides the badge.
		if (c.getSex() == 1) {
			vh.badge.setVisibility(View.VISIBLE);
			vh.badge.setImageResource(R.drawable.badge_two);
		} else if (c.getSex() == 2) {
			vh.badge.setVisibility(View.VISIBLE);
			vh.badge.setImageResource(R.drawable.badge_one);
		} else {
			vh.badge.setVisibility(View.GONE);
		}
		vh.studentCountText.setText("累计学员: " + c.getStudentCount() + "人");
		vh.titleText.setText(c.getSportsTypeName());
		// Every branch sets all three tags, because a recycled row may still show another coach's
		// tags. bothTag shows only when the teaching method has both markers.
		if (!TextUtils.isEmpty(c.getTeachingMethod())) {
			if (c.getTeachingMethod().contains("驻场")) {
				vh.parkingTag.setVisibility(View.VISIBLE);
			} else {
				vh.parkingTag.setVisibility(View.GONE);
			}
			if (c.getTeachingMethod().contains("上门")) {
				vh.doorTag.setVisibility(View.VISIBLE);
			} else {
				vh.doorTag.setVisibility(View.GONE);
			}

			if (c.getTeachingMethod().contains("驻场") && c.getTeachingMethod().contains("上门")) {
				vh.bothTag.setVisibility(View.VISIBLE);
			} else {
				vh.bothTag.setVisibility(View.GONE);
			}
		} else {
			vh.parkingTag.setVisibility(View.GONE);
			// INVISIBLE still reserves doorTag's layout space, while the other two tags are GONE
			// and take none.
			vh.doorTag.setVisibility(View.INVISIBLE);
			vh.bothTag.setVisibility(View.GONE);
		}
		vh.ratingBar.setRating((float) c.getRating());

		DecimalFormat df = new DecimalFormat("##0.0");
		float distance = c.getDistance();
		// Distance is in metres. Values from 0 to 500000 inclusive are shown, and negatives or
		// larger values show the fallback. For example, 850.9 is truncated by the int cast to "850
		// m".
		if (distance >= 0 && distance <= 500000) {
			if (distance < 1000) {
				vh.distanceText.setText(String.valueOf((int) distance) + " m");
			} else {
				// Above 999 m the value is shown in kilometres with one decimal: 12345 becomes
				// 12.345, which "##0.0" formats as "12.3 km".
				vh.distanceText.setText(String.valueOf(df.format(Double
						.parseDouble(distance / 1000 + "")))
						+ " km");
			}
		} else {
			vh.distanceText.setText(">500km");
		}

		// A unit price of 0 hides the price view, and any other value is shown after a yuan sign.
		if (c.getUnitPrice() == 0) {
			vh.priceText.setVisibility(View.GONE);
		} else {
			vh.priceText.setVisibility(View.VISIBLE);
			vh.priceText.setText("￥" + c.getUnitPrice());
		}

		return convertView;
	}

}
