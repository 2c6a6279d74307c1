/*
 * Hands each non-empty reply to the home fragment's coach row and caches nothing.
 */
package com.solbedor.jiaolian.c.fragment;

/**
 * Home coach row.
 */
class CoachesCallback extends HomeDataCallback {

	CoachesCallback(FragmentHome1 homeFragment) {
		super(homeFragment);
	}

	@Override
	void show(String jsonData) {
		home.updateCoaches(jsonData);
	}
}
