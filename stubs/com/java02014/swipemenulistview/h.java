/*
 * Stand-in for the swipe-menu list's menu item click listener (names as the app uses them).
 */
package com.java02014.swipemenulistview;

public interface h {

	/**
	 * A click on item index of the menu of the row at position (the adapter's position, headers
	 * not counted). Returning false closes the menu.
	 */
	boolean a(int position, a_2 menu, int index);
}
