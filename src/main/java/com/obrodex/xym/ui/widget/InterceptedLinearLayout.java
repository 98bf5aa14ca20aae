/*
 * LinearLayout that lets an outside listener decide whether touch events are taken away from its
 * children before they see them. With no listener set, it intercepts exactly as a plain
 * LinearLayout would.
 */
package com.obrodex.xym.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptedLinearLayout extends LinearLayout {
    public InterceptedLinearLayout(Context context) {
        super(context);
    }

    public InterceptedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnInterceptTouchEventListener{
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    private OnInterceptTouchEventListener onInterceptTouchEventListener;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the listener returns true, this layout consumes the rest of the gesture in its own
        // onTouchEvent, and the child that had it receives ACTION_CANCEL.
        return onInterceptTouchEventListener != null ? onInterceptTouchEventListener.onInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null restores the default interception.
     */
    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener onInterceptTouchEventListener) {
        this.onInterceptTouchEventListener = onInterceptTouchEventListener;
    }
}
