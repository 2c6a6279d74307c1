/*
 * Binds CommentInfo items to item_comment rows that show avatar, name, time and content. getView
 * reuses the CommentViewHolder tagged on a recycled row, or inflates and tags a new one, then
 * reads the item at that position straight from items. Avatars are drawn by the static
 * imageLoader, which the constructor takes from HttpClientHolder and configures with its own
 * placeholder.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CommentInfo;
import com.solbedor.jiaolian.c.ui.widget.circleimage.CircleImageView;
import com.solbedor.jiaolian.app.util.HttpClientHolder;

import java.util.List;

public class CommentAdapter extends BaseListAdapter {

	public CommentAdapter(List items, Context context) {
		super(items, context);
		// This instance comes from HttpClientHolder.getBitmapUtils. It is static, so every construction
		// replaces it for all CommentAdapter objects.
		imageLoader = HttpClientHolder.getBitmapUtils(context);
		// avatar_bg_border is the placeholder both while an avatar loads and when loading fails.
		imageLoader.configDefaultLoadingImage(R.drawable.avatar_bg_border);
		imageLoader.configDefaultLoadFailedImage(R.drawable.avatar_bg_border);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.configThreadPoolSize(3);
	}

	public static BitmapUtils imageLoader;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder iv = null;
		if (convertView != null) {
			iv = (CommentViewHolder) convertView.getTag();
		} else {
			iv = new CommentViewHolder();
			convertView = View.inflate(context, R.layout.item_comment, null);
			iv.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			iv.avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_comment_avatar);
			iv.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			iv.contentText = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(iv);
		}

		// With a null or empty items list, the row is returned without any data bound to it.
		if (items != null && items.size() > 0) {
			if(null !=((CommentInfo) items.get(position)).getAvatarUrl()&&((CommentInfo) items.get(position)).getAvatarUrl().indexOf("http")>-1){
				imageLoader.display(iv.avatar, ((CommentInfo) items.get(position))
						.getAvatarUrl());
			}

			iv.nameText.setText(((CommentInfo) items.get(position)).getName());
			iv.timeText.setText(((CommentInfo) items.get(position)).getTime());
			iv.contentText.setText(((CommentInfo) items.get(position)).getContent());
		}

		return convertView;
	}

}
