/*
 * Pages through a caller-supplied list of page views with matching titles, adding and removing the
 * same view objects rather than creating new ones.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

    private List title;

    private List view;

    public BasePagerAdapter(List view,List title) {
        this.view = view;
        this.title= title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) view.get(position));
    }



    @Override
    public int getCount() {
            // The page count comes from titles, so the view list needs at least as many entries.
            return title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return(CharSequence)title.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View)view.get(position), 0);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return view.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
