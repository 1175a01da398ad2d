/*
 * Gives a FrameLayout child two display states: full size, and half scale shifted right by half
 * its width, animated in 200 ms either way. Elevation and background are read from styled
 * attributes at construction. While minimized it takes every touch away from its children, and any
 * touch starts the maximize animation. Three flags share the state: isMinimized marks the shrunken
 * state, and isMinimizing and isMaximizing block overlapping animations.
 */
package be.zalbefen.android.utils.layouts.frontback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.R;

public class FrontLayout extends FrameLayout  {
    /**
     * isMinimized turns true when minimize starts and false only when the maximize animation ends,
     * so touches stay intercepted for the whole round trip.
     */
    private boolean isMinimizing = false,
            isMaximizing = false,
            isMinimized = false;

    /**
     * The two-argument form takes its defaults from the frontback_frontStyle theme attribute, and
     * the three-argument form falls back to the FrontEnd_FrontStyle_Activity style resource.
     */
    public FrontLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.frontback_frontStyle);
    }

    public FrontLayout(Context context) {
        this(context, null);
    }

    public FrontLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.FrontEnd_FrontStyle_Activity);
    }

    public FrontLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FrontLayout, defStyleAttr, defStyleRes);
        int indices = a.getIndexCount();

        for (int i = 0; i < indices; i++) {
            int index = a.getIndex(i);

            // setElevation exists only from API 21, so elevation is ignored on older devices.
            if (Build.VERSION.SDK_INT >= 21 && index == R.styleable.FrontLayout_android_elevation) {
                setElevation(a.getDimensionPixelSize(index, 0));
            } else if (index == R.styleable.FrontLayout_android_background) {
                Drawable background = a.getDrawable(index);
                if (background != null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        setBackground(background);
                    } else {
                        setBackgroundDrawable(background);
                    }
                }
            }
        }

        // Recycling returns the TypedArray to its pool, so it must come after the last read.
        a.recycle();
    }

    /**
     * Intercepts touch events while minimized
     * @param event
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true while minimized routes the whole gesture here instead of to the children.
        return isMinimized;
    }

    /**
     * When we click on this view, we go to maximized state
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret;

        // Every event, including the first down, is consumed while minimized; repeated calls to
        // maximize return early during its animation.
        if(isMinimized) {
            maximize();
            ret = true;
        } else {
            ret = super.onTouchEvent(ev);
        }

        return ret;
    }

    /**
     * Action to minimize this layout
     */
    public void minimize() {
        if(isMinimizing || isMaximizing) return;
        isMinimized = true;

        isMinimizing = true;

        // Integer division halves the width, so a width of 1081 gives a translation of 540.
        this.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .translationX(this.getWidth() / 2)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isMinimizing = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isMinimizing = false;
                    }
                })
                .start();
    }

    /**
     * Action to maximize this layout
     */
    public void maximize() {
        if(isMaximizing) return;
        isMaximizing = true;

        // Cancelling the running minimize fires its listener, which clears isMinimizing before the
        // new listener replaces it.
        if(isMinimizing) {
            this.animate().cancel();
        }

        this.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationX(0.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isMaximizing = false;
                        isMinimized = false;
                    }
                })
                .start();
    }
}
