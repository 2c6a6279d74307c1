/*
 * Fills course list rows from CoachDetail items. Row views are reused through a CourseViewHolder
 * kept as the row tag, and pictures load through a shared BitmapUtils loader.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Course rows built from CoachDetail, with getPicture as the image URL and getDistance as a
 * distance in metres.
 */
public class CourseAdapter extends BaseListAdapter {

	/**
	 * This field is static, so all adapter instances share one loader, and each new adapter
	 * replaces it with one configured in its constructor.
	 */
	public static BitmapUtils imageLoader;

	public CourseAdapter(List items, Context mContext) {
		super(items, mContext);
		imageLoader = new BitmapUtils(mContext);
		imageLoader.configDefaultLoadingImage(R.drawable.sport_pic_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.sport_pic_default);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Placeholder and failure images are the same drawable. RGB_565 stores two bytes per
		// pixel, and at most three threads load at once.
		imageLoader.configThreadPoolSize(3);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder;
		if (convertView != null) {
			// A recycled row already carries its holder as the tag, set when the row was first
			// inflated below.
			holder = (CourseViewHolder) convertView.getTag();
		}
		else {
			holder = new CourseViewHolder();
			convertView = View.inflate(context, R.layout.item_course, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_title);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_course_distance);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_course_address);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_course_price);
			holder.enrollView = (TextView) convertView.findViewById(R.id.tv_course_enroll);
			holder.joinedView = (TextView) convertView.findViewById(R.id.tv_course_joined);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_course);
			convertView.setTag(holder);
		}

		CoachDetail course = (CoachDetail) items.get(position);
		if (course != null) {
			// Only a picture string containing "http" somewhere is loaded; for other values this
			// row makes no display call.
			if(((CoachDetail) items.get(position)).getPicture() != null && course.getPicture().indexOf("http")>-1){
				imageLoader.display(holder.imageView, course.getPicture());
			}
			holder.titleView.setText(course.getCourseTitle());
			//计算距离文字内容
			DecimalFormat df = new DecimalFormat("##0.0");
			float distance = course.getDistance();
			String distanceStr =">500km";
			// Negative distances and distances over 500000 keep ">500km". Example: 850.7 becomes
			// "850m" by truncation, 1234 becomes 1.234 and ##0.0 formats it as "1.2 km", and
			// 500000 gives "500.0 km".
			if (distance >= 0 && distance <= 500000.0f) {
				if (distance < 1000.0f) {
					distanceStr = String.valueOf((int) distance) + "m";
				}
				else {
					distance = distance / 1000.0f;
					distanceStr = String.valueOf(distance);
					distanceStr = String.valueOf(df.format(Double.parseDouble(distanceStr + "")));
					distanceStr = distanceStr + " km";
				}
			}
			// The distance text follows the address in distanceView, while addressView below gets
			// the class time.
			holder.distanceView.setText(course.getAddress() +"  "+ distanceStr);
			holder.joinedView.setText(course.getCumulativeStudents() + "人参加过");

			// Example: a buy count of 3 and a course number of 10 show 已报名：3/10.
			holder.enrollView.setText("已报名：" + course.getBuyCount() + "/" + course.getCourseNumber());
			holder.addressView.setText(course.getClassTime());
			holder.priceView.setText("￥" + course.getPrice());

		}
		return convertView;
	}

}
