/*
 * Runnable that asks CoachCommentActivity to load its next page of comments when run.
 */
package com.solbedor.jiaolian.ui.activity;

class CommentInitTask implements Runnable {

	final CoachCommentActivity activity;

	CommentInitTask(CoachCommentActivity coachCommentActivity) {
		this.activity = coachCommentActivity;
	}

	@Override
	public void run() {
		activity.loadNextPage();
	}
}
