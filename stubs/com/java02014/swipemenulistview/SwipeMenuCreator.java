/*
 * Stand-in for the swipe-menu list's menu creator (a fork of a swipe-menu ListView built on
 * XListView): builds the menu of each row.
 */
package com.java02014.swipemenulistview;

public interface SwipeMenuCreator {

	/** Adds the row's items to the menu. */
	void create(SwipeMenu menu);
}
