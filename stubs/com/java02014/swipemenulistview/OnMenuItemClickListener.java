/*
 * Stand-in for the swipe-menu list's menu item click listener.
 */
package com.java02014.swipemenulistview;

public interface OnMenuItemClickListener {

	/**
	 * A click on item index of the menu of the row at position (the adapter's position, headers
	 * not counted). Returning false closes the menu.
	 */
	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
