/*
 * Tab view for TabPageIndicator that tracks the widest width it has measured. When the indicator
 * sets a positive maxTabWidth, wider tabs are capped at that width.
 */
package com.solbedor.jiaolian.c.ui.widget.viewpagerindicator;

import android.content.Context;
import android.view.View;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.c.ui.widget.TabView;

class TabItemView extends TabView
{
  /**
   * Package-visible position of this tab, read through getIndex.
   */
  int index;
  /**
   * Largest measured width seen so far; it only grows across measure passes.
   */
  private int minWidth;
  final TabPageIndicator indicator;

  public TabItemView(TabPageIndicator indicator, Context context)
  {
    // Styled through the vpiTabPageIndicatorStyle theme attribute.
    super(context, null, R.attr.vpiTabPageIndicatorStyle);
    this.indicator = indicator;
  }

  public int getIndex()
  {
    return this.index;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The width from the first measure pass updates minWidth whenever it is larger.
    int measuredWidth = getMeasuredWidth();
    if (this.minWidth < measuredWidth)
      this.minWidth = measuredWidth;
    if (this.minWidth > widthMeasureSpec)
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.minWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    // Applies only when indicator.maxTabWidth is positive and the tab is wider. The width is then fixed
    // exactly to it.
    if ((this.indicator.maxTabWidth > 0) && (getMeasuredWidth() > this.indicator.maxTabWidth))
      super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.indicator.maxTabWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
  }
}
