/*
 * Shows a text label with an optional drawable above it, outlined by a thin circle. onMeasure adds
 * the drawable's intrinsic height to the text's measured height and widens the view to the
 * drawable if needed. The text has bottom gravity, so it fills the lower part. onDraw paints the
 * drawable and the circle at the top, then lets the TextView draw its text. setDrawable swaps the
 * picture later and triggers a new measure.
 */
package com.cylalia.savarin.app.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cylalia.savarin.R;

public class NoContentPlaceholder extends AppCompatTextView {

    private Drawable drawable = null;
    private Paint strokePaint;
    /**
     * The size the TextView measured for the text alone, before the drawable is added.
     */
    private int contentHeight;
    private int contentWidth;

    public NoContentPlaceholder(Context context) {
        super(context);
        readAttributes(context, null, 0 ,0);
    }
    public NoContentPlaceholder(Context context, AttributeSet attrs) {
        super(context,attrs);
        readAttributes(context, attrs, 0 ,0);
    }
    public NoContentPlaceholder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0 );
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NoContentPlaceholder, defStyleAttr, defStyleRes);

        // Only styleable index 0 is handled, and it is read as the drawable; other indices present
        // are ignored.
        final int N = attributes.getIndexCount();
        Drawable drawable = null;

        for (int i = 0; i < N; i++) {
            switch (attributes.getIndex(i)){
                case 0:
                    drawable = attributes.getDrawable(attributes.getIndex(i));
                    break;
            }
        }
        attributes.recycle();

        this.drawable = drawable;

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(context, R.color.textColorPlaceholder));
        // The stroke width also sets how far the circle is inset in onDraw.
        strokePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.placeholder_stroke_width));
        strokePaint.setAntiAlias(true);

        // Bottom gravity keeps the text below the space that onMeasure reserves for the drawable
        // at the top.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Applied after the superclass has read the XML attributes, so any text setting this
        // appearance defines replaces the XML value.
        TextViewCompat.setTextAppearance(this, R.style.AppTextAppearance_Placeholder);
    }

    public void setDrawable(Drawable drawable) {
        // Compared by reference. A different drawable changes the measured size, so it needs a new
        // layout pass as well as a redraw.
        if(this.drawable != drawable) {
            this.drawable = drawable;
            requestLayout();
            postInvalidate();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();

        if(drawable != null) {
            int padding = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.placeholder_padding);
            // With a 96 x 96 drawable and text measured at 200 x 40, the view becomes 200 x 136;
            // text only 60 px wide would give a width of 96.
            setMeasuredDimension(
                    Math.max(getMeasuredWidth(), drawable.getIntrinsicWidth()),
                    getMeasuredHeight() + drawable.getIntrinsicHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(drawable != null)
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override protected void onDraw(Canvas canvas) {
        if(drawable == null)
            super.onDraw(canvas);
        else {
            int restoreCountImg = canvas.save();

            // Centres the drawable when the view is wider: a 96 px drawable in a 200 px view is
            // shifted by 52.
            if(drawable.getIntrinsicWidth() < getMeasuredWidth())
                canvas.translate(
                        (getMeasuredWidth() - drawable.getIntrinsicWidth()) / 2,
                        0);

            drawable.draw(canvas);

            // The radius is half the width minus half the stroke, so the stroke's outer edge meets
            // the drawable's edge. With width 96 and stroke 4 the radius is 46 and the outer edge
            // lands at 48.
            canvas.drawCircle(
                    drawable.getIntrinsicWidth() / 2f,
                    drawable.getIntrinsicHeight() / 2f,
                    drawable.getIntrinsicWidth() / 2f - strokePaint.getStrokeWidth() / 2f,
                    strokePaint);

            // Undoes the translation so the text is drawn in the view's own coordinates.
            canvas.restoreToCount(restoreCountImg);

            canvas.save();
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
