/*
 * Binds message items to rows that show the trainer's avatar, nickname and sports type, the
 * message content, extra text and a badge count. Each row is inflated once and then reused through
 * an ImageItemHolder stored in the view tag. Avatars load asynchronously through the adapter's
 * bitmap loader.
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
import com.solbedor.jiaolian.model.bean.MessageItem;

import java.util.List;

public class ImageListAdapter extends BaseListAdapter {
	/**
	 * Each adapter's own loader, so it holds the adapter's context no longer than the adapter.
	 */
	public BitmapUtils imageLoader;
	public ImageListAdapter(List dataList,Context context) {
		super(dataList,context);
		imageLoader = new BitmapUtils(context);
		// The user picture shows while an avatar loads and stays if loading fails; the loader uses
		// a pool of three threads.
		imageLoader.configDefaultLoadingImage(R.drawable.ic_userpicture);
		imageLoader.configDefaultLoadFailedImage(R.drawable.ic_userpicture);
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.configThreadPoolSize(3);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemHolder holder;
		if (convertView != null) {
			// A reused row already holds its views, so only its content is rebound below.
			holder = (ImageItemHolder) convertView.getTag();
		} else {
			holder = new ImageItemHolder(this);
			convertView = View.inflate(context,R.layout.list_item_image, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.t_show);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_des);
			holder.contentText = (TextView) convertView.findViewById(R.id.text);
			holder.extraText = (TextView) convertView.findViewById(R.id.extra_text);
			holder.badgeText = (TextView) convertView.findViewById(R.id.badge_text);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
			convertView.setTag(holder);
		}
		MessageItem msItem = (MessageItem) items.get(position);
		if (msItem != null) {
			// getTrainer() must be non-null for any non-null item, or this throws.
			imageLoader.display(holder.coverImage, msItem.getTrainer().getAvatar());
			holder.titleText.setText(msItem.getTrainer().getNickname());
			holder.subtitleText.setText(msItem.getTrainer().getSportsTypeName());
			holder.contentText.setText(msItem.getContent());
			holder.extraText.setText(msItem.getExtra());
			// The badge shows only for a positive count, so 3 shows "3". Zero or a negative count
			// hides it with GONE, which frees its space.
			if (msItem.getBadgeCount() > 0) {
				holder.badgeText.setVisibility(View.VISIBLE);
				holder.badgeText.setText(""+ msItem.getBadgeCount());
			} else {
				holder.badgeText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
