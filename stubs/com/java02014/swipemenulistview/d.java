/*
 * Stand-in for the swipe-menu list's menu item (names as the app uses them): its background,
 * width in pixels, title, title size (sp) and title colour.
 */
package com.java02014.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class d {

	Drawable background;
	int width;
	String title;
	int titleSize = 15;
	int titleColor = Color.BLACK;

	public d(Context context) {
	}

	/** Sets the background. */
	public void a(Drawable background) {
		this.background = background;
	}

	/** Sets the width in pixels. */
	public void c(int width) {
		this.width = width;
	}

	/** Sets the title. */
	public void a(String title) {
		this.title = title;
	}

	/** Sets the title size in sp. */
	public void a(int size) {
		titleSize = size;
	}

	/** Sets the title colour. */
	public void b(int color) {
		titleColor = color;
	}
}
