/*
 * Callback invoked with the index of the selected tab.
 */
package com.solbedor.jiaolian.c.ui.widget.viewpagerindicator;

public interface TabSelectionListener {
    void onTabSelected(int tabIndex);
}
