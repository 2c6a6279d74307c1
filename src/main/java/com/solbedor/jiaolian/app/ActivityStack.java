/*
 * Keeps one static stack of live activities so the app can finish some or all of them at once.
 * Activities register through pushActivity and leave through finishActivity, which removes the
 * entry and finishes it; the bulk methods finish matching entries and then clear them from the
 * stack. restartApp finishes everything, asks the ActivityManager to restart the package and exits
 * the process. The singleton and the stack are both created lazily on first use.
 */
package com.solbedor.jiaolian.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.solbedor.jiaolian.app.util.LogUtils;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {

	private ActivityStack() {
	}
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 将activity加入堆栈
	 */
	public void pushActivity(Activity activity) {
		// getTopActivity, finishActivity and the bulk methods assume a push has already created
		// the stack.
		if (activities == null) {
			activities = new Stack();
		}
		activities.add(activity);
	}

	//重启app
	public void restartApp(Context context) {
		ActivityManager activityMgr = null;
		try {
			if (activities != null) {
				finishAllActivities();
			}
			// Any exception on the way is only logged, and System.exit is then skipped as well.
			activityMgr = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.restartPackage(context.getPackageName());
			System.exit(0);
		} catch (Exception e) {
			LogUtils.logError(e.toString());
		}
	}

	//结束指定类名的activity
	public void finishActivitiesOf(Class cls) {
		// iterate over a copy, finishActivity removes from the stack
		for (Activity activity : new ArrayList<Activity>((Stack<Activity>) activities)) {
			// Exact class match, so subclasses of cls stay open.
			if (activity.getClass().equals(cls))
				finishActivity(activity);
		}
	}

	/**
	 * 获取最顶层的activity对象
	 */
	public Activity getTopActivity() {
		// The last pushed activity is the top; on an empty stack lastElement throws.
		return (Activity) activities.lastElement();
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束除指定类以外的所有Activity
	 */
	public void finishAllExcept(Class cls) {
		int i = 0;
		// Finishes first, then removes in a second pass, where i-- rechecks the slot a removal
		// shifted into. Example: with A, B, C and cls B, A and C are finished and then removed,
		// leaving only B.
		for (i = 0; i < activities.size(); i++) {
			if (activities.get(i) != null
					&& !((Activity) activities.get(i)).getClass()
					.equals(cls)) {
				((Activity) activities.get(i)).finish();
			}
		}
		for (i = 0; i < activities.size(); i++) {
			if (activities.get(i) != null
					&& !((Activity) activities.get(i)).getClass()
					.equals(cls)) {
				activities.remove(i);
				i--;
			}
		}
	}

	public void finishAllActivities() {
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i) != null) {
				((Activity) activities.get(i)).finish();
			}
		}
		if (activities.size() > 0) {
			activities.clear();
		}
	}

	// 堆栈管理器
	private static Stack activities;
	// 实例对象
	private static ActivityStack instance;

}
