// Stand-in for JazzyViewPager: a support ViewPager that turns its pages like the faces of a cube
// and keeps each page's object by position.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class JazzyViewPager extends ViewPager {
	public enum TransitionEffect { CubeOut }

	private final SparseArray<Object> objects = new SparseArray<Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// the page leaving to the left turns about its right edge, the one coming in about its left
				page.setPivotX(position < 0 ? page.getWidth() : 0);
				page.setPivotY(page.getHeight() * 0.5f);
				page.setRotationY(90f * position);
			}
		});
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}
}
