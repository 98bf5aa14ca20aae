/*
 * Button that turns its XML background into a state-dependent background, adding optional
 * disabled, selected and pressed drawables read from the MyButton styleable. Every constructor
 * funnels into init. init does nothing without attributes or without a background, so buttons
 * built in code keep their plain background.
 */
package com.obrodex.xym.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.obrodex.xym.R;

public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyButton(Context context) {
        super(context);
        init(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Background in effect before init replaces it. It serves as the fallback for every state and
     * as the top layer of the combined state drawables.
     */
    private Drawable normalDrawable;

    private Drawable pressDrawable;

    private Drawable disableDrawable;

    private Drawable selectDrawable;

    /**
     * From the is_replace attribute, default false. When false, each state drawable sits beneath
     * the normal background; when true, the state drawable is shown alone.
     */
    private boolean isReplace;

    private static final int enabled = android.R.attr.state_enabled;

    private static final int focused = android.R.attr.state_focused;

    private static final int pressed = android.R.attr.state_pressed;

    private static final int selected = android.R.attr.state_selected;

    private static final int window_focused = android.R.attr.state_window_focused;


    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled right after reading, so every value needed later is
            // copied into fields first.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyButton);
            normalDrawable = this.getBackground();
            pressDrawable = typedArray.getDrawable(R.styleable.MyButton_pressed_drawable);
            disableDrawable = typedArray.getDrawable(R.styleable.MyButton_disabled_drawable);
            selectDrawable = typedArray.getDrawable(R.styleable.MyButton_selected_drawable);
            isReplace = typedArray.getBoolean(R.styleable.MyButton_is_replace, false);
            typedArray.recycle();

            // Without a background there is no fallback state, so the button is left untouched.
            if (normalDrawable != null) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                // StateListDrawable uses the first entry whose states all match, so this order
                // sets priority: disabled, then selected, then pressed, then the catch-all. A
                // button that is both selected and pressed therefore shows the selected drawable.
                if (disableDrawable != null) {
                    // A negative id matches when that state is absent, so this entry applies
                    // whenever the view is disabled.
                    stateListDrawable.addState(new int[]{
                            -enabled
                    }, disableDrawable);
                }

                if (selectDrawable != null) {
                    if (!isReplace) {
                        // LayerDrawable draws in array order, so the select drawable is painted
                        // first and the normal background over it; it shows through only where the
                        // normal background is transparent.
                        LayerDrawable selectLayerDrawable = new LayerDrawable(new Drawable[]{
                                selectDrawable
                                , normalDrawable
                        });

                        stateListDrawable.addState(new int[]{
                                selected
                                , enabled
                        }, selectLayerDrawable);
                    } else {
                        stateListDrawable.addState(new int[]{
                                selected
                                , enabled
                        }, selectDrawable);
                    }

                }

                if (pressDrawable != null) {
                    if (!isReplace) {
                        LayerDrawable pressLayerDrawable = new LayerDrawable(new Drawable[]{
                                                pressDrawable
                                        , normalDrawable
                        });
                        stateListDrawable.addState(new int[]{
                                                pressed
                                        , enabled
                        }, pressLayerDrawable);
                    } else {
                        stateListDrawable.addState(new int[]{
                                pressed
                                , enabled
                        }, pressDrawable);
                    }
                }

                // An empty state set matches any state, so it must stay last or it would shadow
                // every entry before it.
                stateListDrawable.addState(new int[]{

                }, normalDrawable);
                setBackgroundDrawable(stateListDrawable);
            }
        }
    }
}
