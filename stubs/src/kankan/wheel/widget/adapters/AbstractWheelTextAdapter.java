// Stand-in for the Android-wheel picker: gives a wheel its items' count and texts, and their colour and
// size (sp). The item layout is kept but unused: the wheel draws plain text rows.
package kankan.wheel.widget.adapters;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {
	protected final Context context;
	public int textColor = 0xff101010;
	public int textSize = 24;
	public int itemResourceId, itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setTextColor(int color) { textColor = color; }
	public void setTextSize(int size) { textSize = size; }
	public void setItemResource(int id) { itemResourceId = id; }
	public void setItemTextResource(int id) { itemTextResourceId = id; }

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public final String itemText(int index) {
		return String.valueOf(getItemText(index));
	}
}
