/*
 * ImageView that rotates by a half turn. expand turns it from 0 to -180 degrees and collapse turns
 * it back to 0, each over 500 ms, via a nineoldandroids ObjectAnimator on the rotation property.
 */
package com.obrodex.xym.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

public class PlanArraw extends ImageView {
    public PlanArraw(Context context) {
        super(context);
        init();
    }

    public PlanArraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlanArraw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlanArraw(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    /**
     * Records the target orientation, so repeated expand or collapse calls are ignored instead of
     * restarting the animation.
     */
    private boolean isExpand = false;

    public void expand() {
        if (!isExpand) {
            // The flag changes as the animation starts, so collapse called during an expand still
            // animates from -180 to 0 whatever the current angle is.
            isExpand = true;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, -180);
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }

    public void collapse() {
        if (isExpand) {
            isExpand = false;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "rotation", -180, 0);
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }

}
