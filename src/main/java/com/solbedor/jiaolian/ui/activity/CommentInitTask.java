package com.solbedor.jiaolian.ui.activity;

class CommentInitTask implements Runnable {

	final CoachCommentActivity a;

	CommentInitTask(CoachCommentActivity coachCommentActivity) {
		this.a = coachCommentActivity;
	}

	@Override
	public void run() {
		// Wraps loadNextPage so it can be run later by whatever executes this runnable.
		a.loadNextPage();
	}
}
