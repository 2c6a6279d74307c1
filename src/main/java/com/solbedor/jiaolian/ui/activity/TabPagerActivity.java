/*
 * Base activity for tabbed list pages. onCreate sets the tab pager layout, then calls the
 * subclass's initData before initViews. This order means views and titles must be filled by
 * initData before the adapter is built over them. initViews then finds the pager and indicator,
 * attaches the adapter, binds the indicator to the pager and routes page changes through
 * TabPageChangeListener.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.ui.adapter.BasePagerAdapter;
import com.solbedor.jiaolian.c.ui.widget.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class TabPagerActivity extends BaseActivity {

	protected ViewPager viewPager;

	protected TabPageIndicator tabIndicator;

	/**
	 * Page views in pager order, paired by index with titles; each must be a PagedListView for
	 * TabPageChangeListener.
	 */
	protected List views = new ArrayList();

	protected List titles = new ArrayList();

    protected BasePagerAdapter pagerAdapter;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.tabpager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		refreshAdapter();
        tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	private void refreshAdapter() {
		// The first call creates the adapter over views and titles and sets it on the pager; any
		// later call only notifies the existing adapter of changes.
		if (pagerAdapter == null) {
	        pagerAdapter = new BasePagerAdapter(views, titles);
	        viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
    }

	protected abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabpager);
		initData();
		initViews();
	}
}
