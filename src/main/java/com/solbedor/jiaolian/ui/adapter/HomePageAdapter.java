/*
 * Feeds a looping pager of Notice images. The count is Integer.MAX_VALUE and each position wraps
 * onto the item list. Destroyed ImageViews go into a pool, and instantiateItem takes from that
 * pool before creating new views.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.model.bean.Notice;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends PagerAdapter{

    Context context;

    private BitmapUtils imageLoader;

    List items;

    /**
     * destroyItem fills this pool, and instantiateItem takes from its front.
     */
    List recycledViews = new ArrayList();

    public HomePageAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = null;
        // With a null or empty list nothing is added and null is returned.
        if (items != null && items.size() > 0) {
            if (recycledViews.size() > 0) {
                view = (ImageView) recycledViews.remove(0);
            } else {
                view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Example: with 3 notices, position 7 maps to item 1.
            position = position % items.size();
            // The loader is created on first use with the application context, not the adapter's
            // context.
            if (imageLoader == null) {
                imageLoader = new BitmapUtils(AppContext.getContext());
            }
            if(items.get(position)!=null&& ((Notice)items.get(position)).getImageUrl().indexOf("http")!=-1) {
                imageLoader.display(view, ((Notice) items.get(position)).getImageUrl());
            }
            // The listener is set on every instantiation, so a recycled view gets one for its new
            // wrapped position in place of the old one.
            view.setOnClickListener(new HomePageItemClickListener(this,position));
            container.addView(view, 0);
        }

        return view;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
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
}
