/*
 * Builds each index's view once through the abstract getItemView and bindItemView, caching it by
 * index so later rebinds reuse that same view.
 */
package com.obrodex.xym.ui.widget.list;

import android.util.SparseArray;
import android.view.View;

public abstract class ScrollListAdapter
{
	private SparseArray<View> views = new SparseArray<View>();
	public abstract int getCount();
	public abstract View getItemView(int type);
	
	public View getItemViewWithCache(int index)
	{
		View view = views.get(index);
		if (view == null) {
			// The view type is consulted only when an index has no cached view yet.
			view = getItemView(getViewType(index));
		}
		views.put(index, view);
		return view;
	}
	public abstract void bindItemView(int index, View view);
	
	public abstract int getViewType(int index);
	
	public void notifyDataSetChanged(int index)
	{
		bindItemView(index, getItemViewWithCache(index));
	}

}
