/*
 * Stand-in for android-wheel's (v1) NumericWheelAdapter: the whole numbers from min to max, one
 * item each, item 0 being min.
 */
package kankan.wheel.widget;

public class NumericWheelAdapter {

	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	/** The item's text, or null for an index outside the range. */
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? Integer.toString(min + index) : null;
	}
}
