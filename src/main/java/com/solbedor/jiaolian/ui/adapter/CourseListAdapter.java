/*
 * Binds course beans to reusable card rows and loads cover images through a bitmap loader. Each
 * row view carries a holder whose single action listener serves both buttons and is moved to the
 * current position when the row is reused. A type "P" row with status 1 shows its duration and
 * both buttons; other "P" rows and all "C" rows show coach details. The confirming flag is shared
 * with the listener and the callback so that a second confirmation request is skipped.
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
import com.solbedor.jiaolian.model.bean.CourseBean;

import java.util.List;

/**
 * 课程列表Adapter
 * 
 */
public class CourseListAdapter extends BaseListAdapter {
	private BitmapUtils imageLoader;
	/**
	 * True from the confirmation request's onStart until its success or failure callback;
	 * CourseActionListener.confirmOrder reads it.
	 */
	boolean confirming;
	public CourseListAdapter ( List dataList,Context context) {
		super(dataList,context);
		imageLoader = new BitmapUtils(context);
		// The same default course picture serves as placeholder and failure image. RGB_565 stores
		// 2 bytes per pixel instead of ARGB_8888's 4, with no alpha.
		imageLoader.configDefaultLoadingImage(R.drawable.default_course);
		imageLoader.configDefaultLoadFailedImage(R.drawable.default_course);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.configThreadPoolSize(3);

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseListViewHolder holder;
		if (convertView != null) {
			holder = (CourseListViewHolder) convertView.getTag();
			// The listener was built for the position the view was first inflated for. It must
			// follow the row on reuse, or a click would act on the previous course.
			if(holder.listener.position != position){
				holder.listener.position = position;
			}
		} else {
			holder = new CourseListViewHolder(this);
			convertView = View.inflate(context,R.layout.list_item_private_card, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.infoText = (TextView) convertView.findViewById(R.id.tv_remain);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_state);
			holder.leftButtonText = (TextView) convertView.findViewById(R.id.btn_left);
			holder.rightButtonText = (TextView) convertView.findViewById(R.id.btn_right);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_state);
			holder.listener = new CourseActionListener(this,position);
			holder.leftButtonText.setOnClickListener(holder.listener);
			holder.rightButtonText.setOnClickListener(holder.listener);
			convertView.setTag(holder);
		}
		CourseBean course =(CourseBean) items.get(position);
		if (course != null) {
			String type=course.getType();
			// The literal is the receiver here, so a type of "P" matches, and a null type throws.
			if ("P".endsWith(type)) {
				if (course.getStatus() == 1) {
					holder.statusIcon.setImageResource(R.drawable.ic_rtime);
					holder.statusText.setText(course.getDuration() + "小时");
					holder.coverImage.setVisibility(View.GONE);
					holder.leftButtonText.setVisibility(View.VISIBLE);
					holder.rightButtonText.setVisibility(View.VISIBLE);
				} else {
					holder.coverImage.setVisibility(View.VISIBLE);
					holder.coverImage.setImageResource(R.drawable.default_private);
					holder.statusIcon.setImageResource(R.drawable.ic_star);
					holder.statusText.setText("教练：" + course.getCoachName() + "  "
							+ course.getCoachPhone());
					holder.leftButtonText.setVisibility(View.GONE);
					holder.rightButtonText.setVisibility(View.GONE);
				}
			}
			if ("C".endsWith(type)) {
				holder.coverImage.setVisibility(View.VISIBLE);
				// A cover is loaded only when its URL contains "http"; otherwise the default
				// course picture is shown.
				if (course.getCoverUrl() != null && course.getCoverUrl().indexOf("http")> -1) {
					imageLoader.display(holder.coverImage, course.getCoverUrl());
				} else {
					holder.coverImage
							.setImageResource(R.drawable.default_course);
				}
				holder.statusText.setText("教练：" + course.getCoachName()
						+ "  " + course.getCoachPhone());
				holder.statusIcon.setImageResource(R.drawable.ic_star);
			}
			holder.infoText.setText(course.getInfo());
			holder.subtitleText.setText(course.getSubtitle());
			holder.titleText.setText(course.getTitle());
		}

		return convertView;
	}

}
