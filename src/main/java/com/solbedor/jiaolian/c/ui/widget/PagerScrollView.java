/*
 * A ScrollView whose touch interception also depends on a GestureDetector. Interception happens
 * only when ScrollView's own check and the detector both return true. Fading edges are switched
 * off at construction time.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public PagerScrollView(Context context) {
		super(context);
		initGesture();
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGesture();

	}

	public PagerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initGesture();

	}

	private void initGesture() {
		// Every constructor calls this, so the detector exists before any touch event arrives.
		gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector only receives events for which ScrollView itself
		// would intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);

	}
}
