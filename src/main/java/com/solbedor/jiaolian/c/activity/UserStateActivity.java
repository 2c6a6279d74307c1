/*
 * Shows a blurred image file from app storage as a background scaled to the screen width. onCreate
 * starts a BlurImageTask thread on that file and then draws the background at once, without
 * waiting for the thread.
 */
package com.solbedor.jiaolian.c.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.c.util.ScreenUtil;

import java.io.File;

public class UserStateActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backgroundView;
	private float backgroundAlpha = 1.0f;

	/**
	 * Scales to the given width and keeps the aspect ratio: an 800×600 image at width 1080 becomes
	 * 1080 by 810, with the float product truncated to int.
	 */
	final void showBlurredBackground(int width) {
		Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
				+ "blurred_image.png");
		Bitmap scaledBitmap = Bitmap
				.createScaledBitmap(
						bitmap,
						width,
						(int) ((float) bitmap.getHeight() * width / bitmap
								.getWidth()), false);
		this.backgroundView.setImageBitmap(scaledBitmap);
	}

	@Override
	protected void initContent() {
		this.titleText.setText("演示用户");
		this.headerBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_state);
		initHeader();
		this.backgroundView = ((ImageView) findViewById(R.id.background));
		int screenWidth = ScreenUtil.getScreenWidth(this);
		this.backgroundView.setAlpha(this.backgroundAlpha);
		File file = new File(getFilesDir() + "blurred_image.png");
		setProgressBarIndeterminateVisibility(true);
		new Thread(new BlurImageTask(this, file, screenWidth)).start();
		showBlurredBackground(screenWidth);
	}
}
