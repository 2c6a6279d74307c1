package com.solbedor.jiaolian.ui.activity;

import android.view.View;

import com.solbedor.jiaolian.model.bean.CoachDetail;

class CourseBookClickListener implements View.OnClickListener {

	final CoachActivity a;

    /**
     * The coach is bound when the listener is created, so each click books that specific coach.
     */
    private final CoachDetail coach;

    CourseBookClickListener(CoachActivity coachActivity, CoachDetail coach) {
        this.a = coachActivity;
        this.coach = coach;
    }

    @Override
    public void onClick(View v) {
    	a.bookCourse(coach);
    }
}
