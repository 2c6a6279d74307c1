package com.solbedor.jiaolian.c.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Blurs the user picture on a worker thread, saves it as PNG to the given file, then shows it on
 * the UI thread at the given width.
 */
class BlurImageTask implements Runnable {

	private static final int RADIUS = 8;
	final UserStateActivity activity;
	private final File file;
	private final int width;

	BlurImageTask(UserStateActivity userStateActivity, File file, int width) {
		this.activity = userStateActivity;
		this.file = file;
		this.width = width;
	}

	@Override
	public void run() {
		Bitmap source = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_userpicture);
		try {
			FileOutputStream out = new FileOutputStream(file);
			blur(source).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			LogUtils.logError(e.toString());
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.setProgressBarIndeterminateVisibility(false);
				activity.showBlurredBackground(width);
			}
		});
	}

	/** A box blur: each pixel becomes the mean of the square of RADIUS around it, per channel. */
	private static Bitmap blur(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		source.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int j = Math.max(0, y - RADIUS); j <= Math.min(h - 1, y + RADIUS); j++) {
					for (int i = Math.max(0, x - RADIUS); i <= Math.min(w - 1, x + RADIUS); i++) {
						int c = in[j * w + i];
						a += c >>> 24;
						r += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
						n++;
					}
				}
				out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}
}
