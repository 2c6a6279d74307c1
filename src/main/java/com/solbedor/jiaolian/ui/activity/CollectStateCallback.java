package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Syncs the collected state. CollectToggleCallback later reads isFollowed to decide which way a
 * tap went.
 */
class CollectStateCallback extends d<String> {
	final CourseInfoActivity activity;

	CollectStateCallback(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(h<String> response) {
		LogUtils.logError("guanzhu" + response.a);

		if (response.d == 200
				|| response.d == 0) {
			LogUtils.logError((String) response.a
					+ "response.result------------------");
			String strResult = (String) response.a;
			if (!TextUtils.isEmpty(strResult)) {
				ResponseStatus status = JsonParser.parseStatus(strResult);
				if (status != null) {
					// Status 1 means collected; any other parsed status means not collected. A
					// null status leaves the flag and the drawable as they were.
					if (status.getStatus() == 1) {
						activity.isFollowed = true;

						activity.followButton
								.setBackgroundResource(R.drawable.followed);
					} else {
						activity.isFollowed = false;
						activity.followButton
								.setBackgroundResource(R.drawable.notfollowed);
					}
				}
			}
		}
	}

	@Override
	public void a(b_2 error, String msg) {
		error.printStackTrace();
	}
}
