package com.cylalia.savarin.app.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.R;

/**
 * Text view forcing an aspect ratio in one dimension (width or height).
 * For the other dimension, we will use the default behaviour.
 *
 * Aspect ratio can be set from xml.
 */

public class AspectTextView extends AppCompatTextView {

    /**
     * Width divided by height. 0 turns the aspect logic off.
     */
    private float aspectRatio;

    /**
     * Chooses which side is resized when the layout params do not fix one side.
     */
    private boolean widthDominant = true;

    public AspectTextView(Context context) {
        this(context, null);
    }

    public AspectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public AspectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout, defStyleAttr, defStyleRes);

        // Index 0 is read as the ratio and 1 as width dominance, defaulting to 0 and true. These
        // indexes must match the attribute order in R.styleable.AspectFrameLayout.
        aspectRatio = a.getFloat(0, 0);
        widthDominant = a.getBoolean(1, true);

        // Returns the TypedArray to the framework's pool. It must not be used after this call.
        a.recycle();
    }

    public void setAspectRatio(float aspectRatio) {
        // Relayout only when the value actually changes.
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
        // Setting dimensions
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();

        if (aspectRatio == 0)
            return;

        // With a measured height of 0 the ratio is infinite and aspectDifference is -1, so the
        // view is still resized.
        float viewRatio = measuredWidth / (float) measuredHeight;
        // Example: ratio 2 on 300x200 gives viewRatio 1.5 and a difference of about 0.33. Within
        // 1% the first measurement is kept.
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

        // Set to aspect ratio
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
    }
}
