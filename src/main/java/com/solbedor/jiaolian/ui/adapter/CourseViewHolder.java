/*
 * Holds one course row's child views, cached as that row's tag by CourseAdapter.getView.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CourseViewHolder {

    ImageView imageView;

    TextView titleView;

    TextView priceView;

    TextView distanceView;

    TextView addressView;

    TextView joinedView;

    TextView enrollView;

}
