/*
 * Pages through caller-supplied views titled by SportsTypeFilterItem entries, adding and removing
 * the same view objects; each page's title is its item's getValue().
 */
package com.solbedor.jiaolian.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;

import java.util.List;

public class SportPageAdapter extends PagerAdapter {

    private List views;

    private List titles;

    public SportPageAdapter(List views, List titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }



    @Override
    public int getCount() {
        // The count follows titles, so views needs at least as many entries; views is indexed
        // without wrapping.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Because getCount equals titles.size(), the modulo leaves any valid position unchanged.
        return((SportsTypeFilterItem)titles.get(position%titles.size())).getValue();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View)views.get(position), 0);
        return views.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
