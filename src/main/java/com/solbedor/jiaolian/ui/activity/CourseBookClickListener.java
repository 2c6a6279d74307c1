/*
 * Click listener bound to one CoachDetail at construction; each click passes that same coach to
 * CoachActivity.bookCourse.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;

import com.solbedor.jiaolian.model.bean.CoachDetail;

class CourseBookClickListener implements View.OnClickListener {

	final CoachActivity activity;

    /**
     * Fixed for the listener's lifetime, so each bookable coach needs its own listener instance.
     */
    private final CoachDetail coach;

    CourseBookClickListener(CoachActivity coachActivity, CoachDetail coach) {
        this.activity = coachActivity;
        this.coach = coach;
    }

    @Override
    public void onClick(View v) {
    	activity.bookCourse(coach);
    }
}
