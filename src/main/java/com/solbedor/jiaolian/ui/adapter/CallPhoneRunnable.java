/*
 * Runs once the user accepts the call dialog. It starts an ACTION_CALL intent for the course's
 * coach phone through the listener's adapter context.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Intent;
import android.net.Uri;

import com.solbedor.jiaolian.model.bean.CourseBean;

class CallPhoneRunnable implements Runnable {
	final CourseActionListener listener;
	private final CourseBean course;
	CallPhoneRunnable(CourseActionListener courseActionListener,final CourseBean course) {
		this.listener=courseActionListener;
		this.course=course;
	}

	@Override
	public void run() {
		// ACTION_CALL dials at once rather than opening the dialer, and Android requires the
		// call-phone permission for it.
		Intent intent = new Intent(
				Intent.ACTION_CALL, Uri.parse("tel:"
						+ course.getCoachPhone()));
		listener.adapter.context.startActivity(intent);
	}

}
