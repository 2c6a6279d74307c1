/*
 * Deferred action handed to the payment confirmation dialog; when the user accepts, it passes the
 * captured course to the listener's confirmOrder.
 */
package com.solbedor.jiaolian.ui.adapter;

import com.solbedor.jiaolian.model.bean.CourseBean;

class ConfirmOrderRunnable implements Runnable {
	final CourseActionListener listener;
	private final CourseBean course;
	ConfirmOrderRunnable(CourseActionListener courseActionListener,final CourseBean course) {
		this.listener=courseActionListener;
		this.course=course;
	}

	@Override
	public void run() {
		listener.confirmOrder(course);
	}

}
