/*
 * Stand-in for android-wheel's (v1) WheelView, written from the app's calls: a plain view that
 * shows the current item of its NumericWheelAdapter between its neighbours. A vertical drag
 * moves the current item one step per row height (upwards to later items); a cyclic wheel wraps
 * around at both ends, another one stops there. setCurrentItem takes an index in the adapter's
 * range; outside it, a cyclic wheel wraps it and another one keeps its item. The interpolator is
 * kept; changes are not animated.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

public class WheelView extends View {

	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private Interpolator interpolator;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float rowHeight;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rowHeight = 40 * density;
		paint.setTextSize(20 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			int steps = (int) ((lastY - event.getY()) / rowHeight);
			if (steps != 0 && adapter != null) {
				int count = adapter.getItemsCount();
				int index = currentItem + steps;
				setCurrentItem(cyclic ? index : Math.max(0, Math.min(count - 1, index)));
				lastY -= steps * rowHeight;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (3 * rowHeight), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float x = getWidth() / 2f;
		float centre = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		for (int offset = -1; offset <= 1; offset++) {
			int count = adapter.getItemsCount();
			int index = currentItem + offset;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text != null) {
				paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, x, centre + offset * rowHeight, paint);
			}
		}
	}
}
