/*
 * Supplies a resource id for each page position of an indicator.
 */
package com.solbedor.jiaolian.c.ui.widget.viewpagerindicator;

public interface IconProvider {
    int getIconResId(int position);
}
