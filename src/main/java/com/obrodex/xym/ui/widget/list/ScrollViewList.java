/*
 * Shows every adapter row at once in a vertical LinearLayout that is the ScrollView's single
 * child, with no view recycling. setAdapter gets each index's cached view from the adapter, adds
 * it, then binds it. Because the adapter returns the same cached instance, its
 * notifyDataSetChanged can later rebind a row that is already on screen.
 */
package com.obrodex.xym.ui.widget.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ScrollViewList extends ScrollView {

	private LinearLayout container;
	private ScrollListAdapter adapter;

	public ScrollViewList(Context context) {
		super(context);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ScrollViewList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public ScrollViewList(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ScrollViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);
		// ScrollView accepts only one direct child, so all rows go into this container.
		addView(container);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public void setAdapter(ScrollListAdapter adapter) {
		if(this.adapter!=null){
			// Rows from the earlier adapter are cleared first; the new adapter must be non-null
			// because getCount is called on it.
			container.removeAllViews();
		}
		this.adapter = adapter;
		for(int i=0;i<adapter.getCount();i++){
			View view = adapter.getItemViewWithCache(i);
			container.addView(view, new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			// Binding happens after the view is attached, so bindItemView sees it in the
			// container.
			adapter.bindItemView(i, view);
		}
	}
	
	public void removeAllChildsViews(){
		container.removeAllViews();
	}
	
}
