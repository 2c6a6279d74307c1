package com.solbedor.jiaolian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.SplashActivity;
import com.solbedor.jiaolian.server.StubServer;
import com.solbedor.jiaolian.testing.Wait;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test: a plain mvn test leaves it out; run it with mvn test -Dtest=AppStart).
 * Starts the server stand-in, launches SplashActivity on a 360x640dp screen, lets its 1.5 s pass,
 * follows it into MainActivity, waits for the feed, and writes target/screens/splash.png and
 * main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	static {
		StubServer.ensureStarted();
	}

	@Test
	public void start() throws Exception {
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		shot(splash, "splash");
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView feed = (ListView) main.findViewById(R.id.dialogpassword_layou);
		Wait.until("the feed", () -> feed.getVisibility() == View.VISIBLE && feed.getChildCount() > 2);
		shot(main, "main");
	}

	private static void shot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[AppStart] " + file.getAbsolutePath());
	}
}
