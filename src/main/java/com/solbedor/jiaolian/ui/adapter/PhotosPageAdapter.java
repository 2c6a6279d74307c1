/*
 * Shows a finite pager of image URL strings, reusing destroyed ImageViews from a pool. It can also
 * open ImagePagerActivity at a chosen index with a URL array. Clicks go through a
 * PhotoClickListener, which is given this adapter and the container and is attached once per new
 * view.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.ui.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotosPageAdapter extends PagerAdapter {

    private Context context;

    private BitmapUtils imageLoader;

    List items;

    List recycledViews = new ArrayList();

    public PhotosPageAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = null;
        if (items != null && items.size() > 0) {
            if (recycledViews.size() > 0) {
                view = (ImageView) recycledViews.remove(0);
            } else {
                view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The listener is attached only when a view is created, so pooled views keep the
                // listener they got then.
                view.setOnClickListener(new PhotoClickListener(this,container));
            }

            // getCount is items.size(), so this modulo leaves any in-range position unchanged.
            position = position % items.size();
            if (imageLoader == null) {
                imageLoader = new BitmapUtils(AppContext.getContext());
            }
            // Only strings containing "http" are loaded.
            if(items.get(position)!=null&& ((String)items.get(position)).indexOf("http")!=-1)
                imageLoader.display(view, ((String)items.get(position)));
            container.addView(view, 0);
        }

        return view;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof ImageView) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            recycledViews.add(view);
        }
    }

    /**
     * Package-private and final. Puts the URL array under "image_urls" and the start position
     * under "image_index", then starts the activity from the adapter's context.
     */
    final void openImagePager(int position,String[] urls) {

            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            context.startActivity(intent);

    }
}
