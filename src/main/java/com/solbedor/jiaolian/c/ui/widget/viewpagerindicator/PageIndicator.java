/*
 * Page indicator type that adds nothing beyond ViewPager's OnPageChangeListener callbacks.
 */
package com.solbedor.jiaolian.c.ui.widget.viewpagerindicator;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {

}
