/*
 * Stand-in for the swipe-menu list's menu (names as the app uses them): the items of one row's
 * menu, in the order added.
 */
package com.java02014.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

	final List<d> items = new ArrayList<d>();

	a_2() {
	}

	/** Adds an item. */
	public void a(d item) {
		items.add(item);
	}
}
