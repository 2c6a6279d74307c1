package com.solbedor.jiaolian.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.server.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.markmao.pulltorefresh.widget.XListView;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that run the app against the server stand-in: the server starts before
 * anything touches ApiUrls, every test starts from the seed with an empty GET cache, and the
 * calls the screen tests share.
 */
public abstract class AppTest {

	static {
		StubServer.ensureStarted();
	}

	@Before
	public void resetServer() {
		StubServer.reset();
		HttpUtils.sHttpCache.clear();
	}

	/** A request of the server stand-in made as the signed-in user, for a test's own set-up. */
	public static JSONObject post(String key, String body) {
		PrefsStore p = PrefsStore.getInstance();
		body += "&ex_id=" + p.getString("ex_id", "") + "&ex_name=" + p.getString("ex_name", "") + "&ex_code="
				+ p.getString("ex_code", "");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(StubServer.ensureStarted() + key).openConnection();
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream()) {
				o.write(body.getBytes("UTF-8"));
			}
			try (InputStream in = c.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The course as the app's parser reads it from SINGLE_COURSE_INFO. */
	public static CoachDetail course(int id) {
		List<CoachDetail> l = new ArrayList<CoachDetail>();
		JsonParser.parseCourseList(l, post("SINGLE_COURSE_INFO", "course_id=" + id).toString());
		return l.get(0);
	}

	/** The coach as the app's parser reads it from COACH_LIST. */
	public static CoachInfo coach(int id) {
		List<CoachInfo> list = new ArrayList<>();
		JsonParser.parseCoachList(list, post("COACH_LIST", "limit=20").toString());
		for (CoachInfo c : list) {
			if (c.getCoachId() == id) {
				return c;
			}
		}
		throw new AssertionError("no coach " + id);
	}

	/** The view of that id in a screen (an Activity) or in a view. */
	public static View find(Object in, int id) {
		return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in).findViewById(id);
	}

	public static String text(Object in, int id) {
		return ((TextView) find(in, id)).getText().toString();
	}

	/**
	 * Runs the main looper's tasks one at a time until the condition holds. A request's onStart is
	 * posted when it is sent, so it runs before its reply can.
	 */
	public static void step(BooleanSupplier condition) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!condition.getAsBoolean()) {
			if (looper.isIdle()) {
				throw new AssertionError("the main looper ran out of tasks");
			}
			looper.runOneTask();
		}
	}

	/** A long downward drag from the top: the pull-to-refresh gesture. */
	public static void pull(XListView list) {
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
	}

	/** Clicks the load-more footer (the last row) and returns it. */
	public static View loadMore(XListView list) {
		View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		more.performClick();
		return more;
	}
}
