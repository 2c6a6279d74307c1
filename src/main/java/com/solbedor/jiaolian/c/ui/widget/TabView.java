package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text tab: a checked tab is underlined in red, and a tab can show a red point at its top right
 * corner.
 */
public class TabView extends TextView {

	private int redPointVisibility = GONE;
	private final Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	{
		redPaint.setColor(Color.RED);
	}

	public TabView(Context context) {
		super(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setChecked(boolean checked) {
		setSelected(checked);
	}

	/** View.VISIBLE shows the red point; GONE or INVISIBLE hides it. */
	public void setRedPointVisibility(int visibility) {
		redPointVisibility = visibility;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = 4 * getResources().getDisplayMetrics().density;
		if (isSelected()) {
			canvas.drawRect(0, getHeight() - radius / 2, getWidth(), getHeight(), redPaint);
		}
		if (redPointVisibility == VISIBLE) {
			canvas.drawCircle(getWidth() - 3 * radius, 3 * radius, radius, redPaint);
		}
	}
}
