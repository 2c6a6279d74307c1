/*
 * Draws one bitmap, taken from the src attribute, clipped to a circle when shape is 0 or to a
 * rounded rectangle when shape is 1; any other shape draws nothing. onMeasure stores width and
 * height in fields, and onDraw and roundRectBitmap size their output from those fields. Each clip
 * paints an opaque mask and then draws the bitmap with SRC_IN onto an ARGB_8888 bitmap.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solbedor.jiaolian.app.R;

public class CustomImageView extends View {

	private int shape; // 圆形=0,或者圆角=1
	private int radius = 50; // 圆角半径 (px)

	private int width;
	private int height;

	/**
	 * Is null when no src attribute is given; onMeasure then needs an EXACTLY spec in both
	 * directions.
	 */
	private Bitmap bitmap;

	public CustomImageView(Context context) {
		this(context, null);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Reads the CustomImageView attributes from the XML attributes and the defStyleAttr theme
		// style.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CustomImageView, defStyleAttr, 0
		);
		int count = typedArray.getIndexCount();
		// Only attributes actually set are visited. An unset radius therefore keeps 50px, and an
		// unset shape keeps 0, the circle.
		for (int index = 0; index < count; index++) {
			int type = typedArray.getIndex(index);
			switch (type) {
				case R.styleable.CustomImageView_src:
					bitmap = BitmapFactory.decodeResource(getResources(),
							typedArray.getResourceId(type, 0));
					break;
				case R.styleable.CustomImageView_radius:
					radius = typedArray.getDimensionPixelSize(type, (int)
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
									getResources().getDisplayMetrics()));
					break;
				case R.styleable.CustomImageView_shape:
					shape = typedArray.getInt(type, 0);
					break;
				default:
					break;
			}

		}

		// The TypedArray goes back to the framework pool once all values are read, and must not be
		// used after this.
		typedArray.recycle();
	}

	/**
	 * 将图片裁成圆角矩形
	 */
	private Bitmap roundRectBitmap(Bitmap bitmap) {
		// The opaque mask is drawn first; SRC_IN then keeps bitmap pixels only where the mask is.
		// The corner radius is the radius attribute, 50px when unset.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// ARGB_8888 keeps an alpha channel, which the transparent corners outside the mask need.
		Bitmap drawBitmap = Bitmap.createBitmap(width, height, Bitmap
				.Config
				.ARGB_8888);
		Canvas canvas = new Canvas(drawBitmap);
		RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return drawBitmap;
	}



	private Bitmap circleBitmap(Bitmap bitmap, int size) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// For example, when onDraw measures 300 by 200, size is 200, giving a 200 by 200 output
		// whose circle has its centre at 100,100 and a radius of 100. An odd size such as 101 uses
		// integer halves of 50.
		Bitmap drawBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(drawBitmap);
		canvas.drawCircle((size / 2), (size / 2), (size / 2), paint);
		// SRC_IN keeps the bitmap only where the circle was painted, leaving everything outside it
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, 0, 0, paint);

		return drawBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shape == 0) {
			int minWidth = Math.min(width, height);
			// The bitmap is stretched to a square without keeping its aspect ratio, then clipped
			// into the circle. The scaled copy replaces the bitmap field.
			bitmap = Bitmap.createScaledBitmap(bitmap, minWidth, minWidth, false);
			Bitmap drawBitmap = circleBitmap(bitmap, minWidth);
			// The result is drawn at 0,0, so the circle sits in the top-left square of the view.
			canvas.drawBitmap(drawBitmap, 0, 0, null);
			return;
		}
		if (shape == 1) {
			Bitmap drawBitmap = roundRectBitmap(bitmap);
			canvas.drawBitmap(drawBitmap, 0, 0, null);
			return;
		}
	}

	/**
	 * 重写了要自己测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// EXACTLY takes the spec size. AT_MOST takes bitmap plus padding, capped: 200 + 10 + 10 =
		// 220 under a 180 limit gives 180. UNSPECIFIED takes bitmap plus padding. Any mode but
		// EXACTLY needs a non-null bitmap.
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthSpecMode == MeasureSpec.EXACTLY) {
			width = widthSpecSize;
		} else {
			// Without an EXACTLY width, the desired width is the bitmap's width plus the
			// horizontal padding.
			int desireByImg = getPaddingLeft() + getPaddingRight() + bitmap.getWidth();

			if (widthSpecMode == MeasureSpec.AT_MOST) {
				width = Math.min(desireByImg, widthSpecSize);
			} else {
				width = desireByImg;
			}
		}

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightSpecMode == MeasureSpec.EXACTLY) {
			height = heightSpecSize;
		} else {
			int desire = getPaddingTop() + getPaddingBottom() + bitmap.getHeight();
			if (heightSpecMode == MeasureSpec.AT_MOST) {
				height = Math.min(desire, heightSpecSize);
			} else {
				height = desire;
			}
		}

		// The stored fields are reported as the measured size, so later onDraw calls use the same
		// width and height.
		setMeasuredDimension(width, height);
	}
}
