/*
 * Slides its child view down in step with an AppBarLayout's upward scroll, so the child is fully
 * hidden once the bar is fully collapsed; CoordinatorLayout asks layoutDependsOn which siblings to
 * track, then calls onDependentViewChanged on each change.
 */
package com.cylalia.savarin.app.views.floatingActionButton;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * FloatingActionButtonBehavior - A CoordinatorLayout behavior that moves the view down
 * out of sight in proportion to how far the AppBarLayout has scrolled.
 */
public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<View> {
    private static final boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * The two-argument form lets the behavior be declared in XML layout attributes.
     */
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // A Snackbar counts as a dependency only from Honeycomb on.
        return (isHoneycombOrLater && dependency instanceof Snackbar.SnackbarLayout)
                || dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // Snackbar changes need no translation here
        } else if (dependency instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int distanceToScroll = child.getHeight() + params.bottomMargin;
            // Range 200, bar Y -100, height 56, margin 16 gives 72 * 0.5 = 36 px down; a zero
            // range avoids dividing by zero.
            child.setTranslationY(totalScrollRange == 0
                    ? 0f : -((dependency.getY() / totalScrollRange) * distanceToScroll));
        }

        // Translation is not a layout change, so false is returned.
        return false;
    }

}
