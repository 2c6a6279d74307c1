package com.solbedor.jiaolian.c.activity;

/**
 * Loads the first page of the tab shown at start, once onCreate has set up the lists.
 */
class DelayedInitTask implements Runnable {

	final CourseAndCoachActivity activity;

	DelayedInitTask(CourseAndCoachActivity courseAndCoachActivity) {
		this.activity = courseAndCoachActivity;
	}

	@Override
	public void run() {
		activity.loadCachedOrFetch();
	}
}
