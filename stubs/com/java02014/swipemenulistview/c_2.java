/*
 * Stand-in for the swipe-menu list's menu creator (a fork of a swipe-menu ListView built on
 * XListView; the names are the ones the app uses): builds the menu of each row.
 */
package com.java02014.swipemenulistview;

public interface c_2 {

	/** Adds the row's items to the menu. */
	void a(a_2 menu);
}
