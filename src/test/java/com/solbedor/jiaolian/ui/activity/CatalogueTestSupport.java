package com.solbedor.jiaolian.ui.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.net.api.ApiUrls;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.markmao.pulltorefresh.widget.XListView;
import org.robolectric.shadows.ShadowLooper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the course and coach screen tests: asks the server stand-in directly (what a test sets up
 * before the screen opens), and drives an XListView as a finger would.
 */
final class CatalogueTestSupport {

	private CatalogueTestSupport() {
	}

	/** Posts the fields (name, value, ...) plus the signed-in ex_* to the url; returns the body. */
	static String post(String url, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		PrefsStore prefs = PrefsStore.getInstance();
		String[] ex = {"ex_id", prefs.getString("ex_id", ""), "ex_name", prefs.getString("ex_name", ""), "ex_code",
				prefs.getString("ex_code", "")};
		for (String[] kv : new String[][] {fields, ex}) {
			for (int i = 0; i < kv.length; i += 2) {
				body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.substring(1).getBytes(UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), UTF_8);
	}

	/** The course as the app's parser reads it from SINGLE_COURSE_INFO. */
	static CoachDetail course(int id) throws Exception {
		List<CoachDetail> list = new ArrayList<>();
		JsonParser.parseCourseList(list, post(ApiUrls.withQuery(ApiUrls.SINGLE_COURSE_INFO_URL), "course_id", "" + id));
		return list.get(0);
	}

	/** The coach as the app's parser reads it from COACH_LIST. */
	static CoachInfo coach(int id) throws Exception {
		List<CoachInfo> list = new ArrayList<>();
		JsonParser.parseCoachList(list, post(ApiUrls.withQuery(ApiUrls.COACH_LIST_URL), "limit", "20"));
		for (CoachInfo c : list) {
			if (c.getCoachId() == id) {
				return c;
			}
		}
		throw new AssertionError("no coach " + id);
	}

	/**
	 * Runs the main looper's tasks one at a time until the condition holds. A request's onStart is
	 * posted when it is sent, so it runs before its reply can.
	 */
	static void step(BooleanSupplier condition) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!condition.getAsBoolean()) {
			if (looper.isIdle()) {
				throw new AssertionError("the main looper ran out of tasks");
			}
			looper.runOneTask();
		}
	}

	/** A long downward drag from the top: the pull-to-refresh gesture. */
	static void pull(XListView list) {
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
	}

	/** Clicks the load-more footer (the last row). */
	static void loadMore(XListView list) {
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
	}
}
