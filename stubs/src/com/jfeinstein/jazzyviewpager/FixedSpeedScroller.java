// Stand-in for JazzyViewPager's FixedSpeedScroller: a Scroller whose every scroll takes a fixed time.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
	private int mDuration = 1500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public void setmDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
