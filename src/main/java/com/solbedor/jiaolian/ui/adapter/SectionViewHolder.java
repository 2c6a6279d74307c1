/*
 * Caches one item_section_course row's views and the CourseClickListener whose position
 * SectionCourseAdapter updates on reuse.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SectionViewHolder {
	ImageView coverImage;
	TextView sectionTitle;
	TextView nameText;
	TextView priceText;
	TextView timeText;
	TextView addressText;
	TextView countText;
	CourseClickListener clickHandler;
}
