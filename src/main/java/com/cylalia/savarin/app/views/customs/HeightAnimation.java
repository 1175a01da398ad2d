/*
 * Animation that writes a view's layout height on every frame, moving linearly between two pixel
 * heights fixed at construction.
 */
package com.cylalia.savarin.app.views.customs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the layout height of a view from one pixel value to another.
 */
public class HeightAnimation extends Animation {

    private View view;
    private int startHeight;
    private int endHeight;

    public HeightAnimation(View view, int startHeight, int endHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: start 0, end 200 and interpolatedTime 0.25 give 50, with the cast truncating.
        // requestLayout makes the new height take effect.
        view.getLayoutParams().height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change while it runs.
        return true;
    }
}
