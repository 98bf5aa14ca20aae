/*
 * ScrollView subclass that adds only the two constructors, one for code and one for XML inflation,
 * so it behaves like a plain ScrollView.
 */
package com.obrodex.xym.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the dose screen.
 */
public class StickyScrollView extends ScrollView {
    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
