/*
 * Hands each non-empty reply to the home fragment's course list and caches nothing.
 */
package com.solbedor.jiaolian.c.fragment;

/**
 * Home course list.
 */
class CoursesCallback extends HomeDataCallback {

	CoursesCallback(FragmentHome1 homeFragment) {
		super(homeFragment);
	}

	@Override
	void show(String jsonData) {
		home.updateCourses(jsonData);
	}
}
