package com.solbedor.jiaolian.app.util;

import com.solbedor.jiaolian.app.AppContext;

public class DensityUtils {

	/** Rounds to the nearest pixel on the current screen's density. */
	public static int dpToPx(float dp) {
		return (int) (dp * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
