/*
 * Robolectric tests for the course's map screen and its photo viewer. The map test controls which
 * map apps appear installed through the shadow package manager, and the stored default_app choice.
 * It checks the toast, the app chooser and the navigation intent, and that a second screen skips
 * the chooser. The photo test checks the page counter while swiping and that a tap closes the
 * viewer.
 */
package com.solbedor.jiaolian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.c.ui.widget.HackyViewPager;
import com.solbedor.jiaolian.testing.Wait;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The course's map and its photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class MapAndPhotosTest {

	private static MapLocationActivity map() {
		return Robolectric.buildActivity(MapLocationActivity.class, new Intent().putExtra("lat", 39.909f)
				.putExtra("lng", 116.461f).putExtra("location", "国贸健身房")).setup().get();
	}

	@Test
	public void map_marksThePlace_andNavigatesWithAnInstalledMapApp() {
		// Clears any saved default map app, so the chooser logic starts with no choice.
		PrefsStore.getInstance().putString("default_app", "");
		MapLocationActivity a = map();
		assertEquals("国贸健身房", ((TextView) a.findViewById(R.id.title)).getText().toString());
		a.findViewById(R.id.default_app_icon).performClick();
		// With no map app installed, the navigate button only shows a toast.
		assertEquals("手机尚未安装导航软件！", ShadowToast.getTextOfLatestToast());

		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		baidu.applicationInfo = new ApplicationInfo();
		baidu.applicationInfo.packageName = baidu.packageName;
		// Registers a package with the map app's name in the shadow package manager, so the screen
		// finds that app installed.
		shadowOf(a.getPackageManager()).installPackage(baidu);
		a.findViewById(R.id.default_app_icon).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser rows share the parent of default_nav_app. Row 2, for the installed app, is
		// shown and row 3 is hidden.
		ViewGroup rows = (ViewGroup) chooser.getWindow().findViewById(R.id.default_nav_app).getParent();
		assertEquals(View.VISIBLE, rows.getChildAt(2).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(3).getVisibility());
		rows.getChildAt(2).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", view.getPackage());
		// The navigation intent targets that package with a marker URI built from lat and lng.
		assertTrue(view.getDataString().startsWith("bdapp://map/marker?location=39.909,116.461"));

		ShadowAlertDialog.reset();
		// After the pick is saved as default_app, a new map screen opens the app without showing
		// the chooser.
		map().findViewById(R.id.default_app_icon).performClick();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("com.baidu.BaiduMap", PrefsStore.getInstance().getString("default_app", ""));
	}

	@Test
	public void photos_countAsTheyAreSwiped_andATapCloses() {
		String photo = "drawable://" + R.drawable.default_course;
		ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
				.putExtra("image_urls", new String[] {photo, photo, photo}).putExtra("image_index", 1)).setup().get();
		TextView counter = a.findViewById(R.id.indicator);
		// The counter shows the index plus one over the count, so index 1 of 3 shows "2/3".
		assertEquals("2/3", counter.getText().toString());
		HackyViewPager pager = a.findViewById(R.id.pager);
		pager.setCurrentItem(2);
		assertEquals("3/3", counter.getText().toString());
		// The pager's last child is taken as the page for item 2.
		View page = pager.getChildAt(pager.getChildCount() - 1), image = page.findViewById(R.id.image);
		Wait.until("the photo", () -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, image.getWidth() / 2, image.getHeight() / 2, 0));
		// A down and an up 50 ms apart at the centre of the image make one tap.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, image.getWidth() / 2, image.getHeight() / 2, 0));
		// Moves the main looper on by 500 ms, so delayed tap handling can run before the finish is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(a.isFinishing());
	}
}
