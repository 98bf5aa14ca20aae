// Stand-in for the Android-wheel picker: a wheel over android.widget.NumberPicker, fed by its adapter;
// a new current item, set in code or scrolled to, is told to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Rebuilds its rows from the adapter on each invalidateWheel; an empty adapter shows one blank
 * row, and colour and size apply only from Android 10.
 */
public class WheelView extends FrameLayout {
	private final NumberPicker picker;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private AbstractWheelTextAdapter adapter;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		picker = new NumberPicker(context);
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker p, int oldVal, int newVal) {
				notifyChanged(oldVal, newVal);
			}
		});
		addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		invalidateWheel(true);
	}

	/** Reads the adapter again (its items may have changed). */
	public void invalidateWheel(boolean clearCaches) {
		String[] texts = new String[Math.max(adapter.getItemsCount(), 1)]; // NumberPicker keeps one row
		texts[0] = "";
		for (int i = 0; i < adapter.getItemsCount(); i++)
			texts[i] = adapter.itemText(i);
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(texts.length - 1);
		picker.setDisplayedValues(texts);
		picker.setWrapSelectorWheel(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			picker.setTextColor(adapter.textColor);
			picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.textSize,
					getResources().getDisplayMetrics()));
		}
	}

	public void setVisibleItems(int count) {
		// NumberPicker always shows three rows
	}

	public int getCurrentItem() {
		return picker.getValue();
	}

	/**
	 * The animated flag is ignored and the value jumps, whereas android-wheel scrolls to it.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int old = picker.getValue();
		picker.setValue(index);
		if (picker.getValue() != old)
			notifyChanged(old, picker.getValue());
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener l : changingListeners)
			l.onChanged(this, oldValue, newValue);
	}
}
