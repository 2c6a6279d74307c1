/*
 * Stand-in for the swipe-menu list's menu: the items of one row's menu, in the order added.
 */
package com.java02014.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	/** Adds an item. */
	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
