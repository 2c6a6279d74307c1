/*
 * Stand-in for the swipe-menu list's menu item: its background, width in pixels, title, title
 * size (sp) and title colour.
 */
package com.java02014.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	Drawable background;
	int width;
	String title;
	int titleSize = 15;
	int titleColor = Color.BLACK;

	public SwipeMenuItem(Context context) {
	}

	/** Sets the background. */
	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** Sets the width in pixels. */
	public void setWidth(int width) {
		this.width = width;
	}

	/** Sets the title. */
	public void setTitle(String title) {
		this.title = title;
	}

	/** Sets the title size in sp. */
	public void setTitleSize(int size) {
		titleSize = size;
	}

	/** Sets the title colour. */
	public void setTitleColor(int color) {
		titleColor = color;
	}
}
