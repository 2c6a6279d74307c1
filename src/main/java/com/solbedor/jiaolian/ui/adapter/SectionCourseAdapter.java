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

import java.util.List;

/**
 * Course list that shows a section header above the first row of each message time.
 */
public class SectionCourseAdapter extends BaseListAdapter {

	public SectionCourseAdapter(List items, Context context) {
		super(items, context);
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.default_avatar);
		imageLoader.configDefaultLoadFailedImage(R.drawable.default_avatar);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.configThreadPoolSize(3);
	}

	private BitmapUtils imageLoader;
	/**
	 * Message times of the rows above the row bound last, between commas. Binding position 0 sets it to
	 * that row's message time; every other bind rebuilds it.
	 */
	private String categoryNames;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder vh = null;
		if (convertView != null) {
			vh = (SectionViewHolder) convertView.getTag();
			// A reused row has its listener repointed before the new data is bound.
			if (vh.clickHandler.position != position) {
				vh.clickHandler.position = position;
			}

		} else {
			vh = new SectionViewHolder();
			convertView = View.inflate(context, R.layout.item_section_course,
					null);
			vh.coverImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
			vh.sectionTitle = (TextView) convertView.findViewById(R.id.tv_section);
			vh.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			vh.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			vh.timeText = (TextView) convertView.findViewById(R.id.tv_section_time);
			vh.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			vh.countText = (TextView) convertView.findViewById(R.id.tv_detail);
			vh.clickHandler = new CourseClickListener(this, position);
			vh.countText.setOnClickListener(vh.clickHandler);
			convertView.setTag(vh);
		}

		CoachDetail c = (CoachDetail) items.get(position);
		if (c != null) {
			// getCoachInfo() must not be null here.
			imageLoader.display(vh.coverImage, c.getCoachInfo().getAvatar());
			vh.nameText.setText(c.getCourseTitle());
			vh.priceText.setText(c.getPrice() + "");
			vh.timeText.setText(c.getClassTime());
			vh.addressText.setText(c.getAddress());

			// Show the section header only for the first item of each message time
			if (position == 0) {
				vh.sectionTitle.setVisibility(View.VISIBLE);
				categoryNames = c.getMessageTime();
				vh.sectionTitle.setText(c.getMessageTime());
			} else {
				// Built from the rows above, so headers do not depend on the order rows are bound.
				// Above labels "X" and "Y", the field holds ",X,Y,".
				categoryNames = ",";
				for (int i = 0; i < position; i++) {
					categoryNames = categoryNames + ((CoachDetail) items.get(i)).getMessageTime() + ",";
				}
				if (categoryNames.contains("," + c.getMessageTime() + ",")) {
					vh.sectionTitle.setVisibility(View.GONE);
				} else {
					vh.sectionTitle.setVisibility(View.VISIBLE);
					vh.sectionTitle.setText(c.getMessageTime());
				}
			}
		}
		return convertView;
	}
}
