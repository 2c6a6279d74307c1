/*
 * Caches the avatar and three text views of one item_comment row for CommentAdapter's view reuse.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.TextView;

import com.solbedor.jiaolian.c.ui.widget.circleimage.CircleImageView;

class CommentViewHolder {
	CircleImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView contentText;
}
