/*
 * An ImageView that scales its drawable by one factor so that the image's width matches the view's
 * width, anchored at the top-left corner. The matrix is recomputed each time the frame is set, and
 * anything beyond the view's height is cut off.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCenterImageView extends ImageView {

	public TopCenterImageView(Context context) {
		super(context);
		// Every constructor switches to MATRIX, which makes the image matrix set in setFrame take
		// effect.
		this.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public TopCenterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ImageView.ScaleType.MATRIX);
	}

	public TopCenterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {

		// With no drawable there is nothing to scale, so layout proceeds normally.
		if (getDrawable() == null) {
			return super.setFrame(l, t, r, b);
		}

		Matrix matrix = getImageMatrix();
		// For example, a view 1080 wide and a drawable 540 wide give a ratio of 2.0, so the height
		// scales by 2 as well.
		float widthRatio =  getWidth() /(float)getDrawable().getIntrinsicWidth();
		// Scaling about the point 0,0 keeps the image's top-left corner fixed.
		matrix.setScale(widthRatio, widthRatio, 0, 0);
		setImageMatrix(matrix);

		return super.setFrame(l, t, r, b);
	}
}
