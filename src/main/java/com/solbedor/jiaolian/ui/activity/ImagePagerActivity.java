/*
 * Shows the URLs from the image_urls extra in a swipeable pager, opening at the image_index extra,
 * or at the saved page after recreation. onSaveInstanceState stores the current page under
 * STATE_POSITION for that restore.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.c.ui.widget.HackyViewPager;

public class ImagePagerActivity extends FragmentActivity {

	HackyViewPager pager;
	TextView counterView;

    private int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_imagepager);

        currentIndex = getIntent().getIntExtra("image_index", 0);
		String[] imageUrls = getIntent().getStringArrayExtra("image_urls");

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this,  getSupportFragmentManager(), imageUrls);
		pager.setAdapter(pagerAdapter);
		counterView = (TextView) findViewById(R.id.indicator);
		//noinspection ConstantConditions
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		counterView.setText(text);

		pager.setOnPageChangeListener(new ImagePagerPageListener(this));
		if (savedInstanceState != null) {
            // A saved position overrides the index from the intent.
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}
        pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

}
