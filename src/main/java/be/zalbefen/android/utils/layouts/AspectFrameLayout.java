package be.zalbefen.android.utils.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.R;

/**
 * Frame layout forcing an aspect ratio in one dimension (width or height).
 * For the other dimension, we will use the default behaviour.
 *
 * Aspect ratio can be set from xml.
 */
public class AspectFrameLayout extends FrameLayout {

    /**
     * Width divided by height. 0 turns the aspect logic off.
     */
    private float aspectRatio;

    /**
     * Chooses which side is resized when the layout params do not fix one side.
     */
    private boolean widthDominant = true;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout);
        // Index 0 is the ratio and 1 the width dominance, as AspectTextView reads them.
        aspectRatio = a.getFloat(0, 0);
        widthDominant = a.getBoolean(1, true);
        a.recycle();
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();

        if (aspectRatio == 0)
            return;

        float viewRatio = measuredWidth / (float) measuredHeight;
        float aspectDifference = aspectRatio / viewRatio - 1.f;
        if (Math.abs(aspectDifference) <= 0.01f)
            return;

        // if the wrap_content is only on one side, we will force the other to be at the specified aspect ratio;
        if (this.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT && this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measuredHeight = (int) (measuredWidth / aspectRatio);
        } else if (this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && this.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            measuredWidth = (int) (measuredHeight * aspectRatio);
        } else if (aspectDifference * (widthDominant ? -1 : 1) < 0.f) {
            //adjust to width
            measuredHeight = (int) (measuredWidth / aspectRatio);
        } else {
            //adjust to height
            measuredWidth = (int) (measuredHeight * aspectRatio);
        }

        // Set to aspect ratio, measuring the children again at that size
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
    }
}
