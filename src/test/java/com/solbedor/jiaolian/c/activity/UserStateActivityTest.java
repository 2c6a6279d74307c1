/*
 * Checks that the user state screen writes a non-empty blurred image file and shows it as its
 * background, scaled to the display's width.
 */
package com.solbedor.jiaolian.c.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.testing.Wait;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStateActivityTest {

	@Test
	public void showsTheBlurredImageAtScreenWidth() {
		UserStateActivity activity = Robolectric.buildActivity(UserStateActivity.class).setup().get();
		ImageView background = (ImageView) activity.findViewById(R.id.background);
		// No separator is added, so the file name is appended to the directory's own name rather
		// than placed inside it.
		File blurred = new File(activity.getFilesDir() + "blurred_image.png");
		// The wait needs both a non-empty file and a drawable already set on the view.
		Wait.until("the blurred image", () -> blurred.length() > 0 && background.getDrawable() != null);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
				((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
	}
}
