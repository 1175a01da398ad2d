/*
 * Lays out children left to right in rows, with horizontalSpacing between children and
 * verticalSpacing between rows. A new row starts when the next child would pass the right padding.
 * onMeasure and onLayout apply the same wrapping rule to the same children, the first to size the
 * layout and the second to place each child, so a change to the rule must be made in both. Gone
 * children are skipped in both passes.
 */
package com.cylalia.savarin.app.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cylalia.savarin.R;

public class FloatLayout extends ViewGroup {

    /**
     * Both spacings are in pixels and stay 0 unless XML attributes or setSpacing set them; the
     * one-argument constructor reads no attributes.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public FloatLayout(Context context) {
        super(context);
    }
    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Definit l'ecartement horizontal et vertical
     *
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing){
        // A new layout is requested only when at least one value actually changes.
        boolean needsLayout = false;
        if(this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            needsLayout = true;
        }
        if(this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            needsLayout = true;
        }
        if(needsLayout)
            requestLayout();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FloatLayout);

        // Styleable index 1 feeds the vertical spacing and index 0 the horizontal one. Each is
        // overwritten only when present, so a missing attribute leaves the value at 0.
        if(attributes.hasValue(1))
            this.verticalSpacing =
                  attributes.getDimensionPixelSize(1, 0);

        if(attributes.hasValue(0))
            this.horizontalSpacing =
                    attributes.getDimensionPixelSize(0, 0);

        attributes.recycle();
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int x = getPaddingLeft();
        int y = getPaddingTop();

        int addY = 0;

        int lineWith = 0;

        // adjust in order to wrap based on the available space.
        int availableSpace = getMeasuredWidth() - getPaddingRight();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // skip a child that is gone
            if(child.getVisibility() == GONE) continue;
            // do not insert a new line if the current line is empty
            if((child instanceof LineBreak) && lineWith == 0) continue;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // lineWith counts the children already on the current row. The first child on a row is
            // always placed there even when it is wider than the space, so a row is never left
            // empty.
            if(lineWith > 0 && x + childWidth > availableSpace) {
                // no enough space for this child : add a new line
                x = getPaddingLeft();
                // The new row starts below the tallest child of the previous row plus the vertical
                // spacing.
                y += addY + verticalSpacing;
                addY = lineWith = 0;
            }

            // Children keep their measured size and are not aligned within a row, so a shorter
            // child sits at the top of its row.
            child.layout(x, y, x + childWidth, y + childHeight);
            lineWith ++;
            x += childWidth + horizontalSpacing;
            addY = Math.max(addY, childHeight);
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        // in some measure modes the max available space is determined by the parent
        int availableSpace = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ?
                -1 : MeasureSpec.getSize(widthMeasureSpec);

        // adjust in order to wrap based on the available space.
        if(availableSpace >0 )
            availableSpace -= getPaddingLeft() + getPaddingRight();

        // Here x starts at the left padding edge, while onLayout starts at getPaddingLeft; both
        // compare the same remaining width. An UNSPECIFIED width gives a limit of -1, which the
        // availableSpace > 0 test treats as no limit, so every child then stays on one row.
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int minWidth = 0;
        int state = 0;
        int lineWidth = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if(child.getVisibility() == GONE) continue;
            // A LineBreak gets no break of its own: it is measured and placed like any child, so
            // it starts a new row only through its own measured width. One at the start of a row
            // is skipped.
            if ((child instanceof LineBreak) && lineWidth == 0) continue;

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // if there is a limit, add a new line when the child does not fit.
            if(availableSpace > 0 && lineWidth > 0
                    && child.getMeasuredWidth() > availableSpace - x){
                // no enough space for this child : add a new line
                y += lineHeight + verticalSpacing;
                // Example: width 300, padding 10 on each side and spacing 8 give a limit of 280.
                // 100 px children move x to 108 and then to 216. The third child needs 100 > 280 -
                // 216, so it starts a new row.
                x = lineHeight = lineWidth = 0;
            }

            lineWidth++;
            x += child.getMeasuredWidth() + horizontalSpacing;
            // x already includes the spacing after each child, so minWidth counts the widest row's
            // trailing horizontalSpacing: 216 in the example, which gives a width of 236 with
            // padding.
            minWidth = Math.max(minWidth, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // Child measured states are merged and passed on; for the height they are shifted into
            // the height-state position.
            state = combineMeasuredStates(state, child.getMeasuredState());
        }

        int width = getPaddingLeft() + minWidth + getPaddingRight();
        // y already holds every finished row plus its spacing, so only the last row's height is
        // added here.
        int height = getPaddingTop() + y + lineHeight
                + getPaddingBottom();
        setMeasuredDimension(
                resolveSizeAndState(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec,
                        state),
                resolveSizeAndState(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec,
                        state << View.MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * Utilisé pour indiquer qu'une nouvelle ligne doit commencer à cet endroit.
     *
     */
    public static class LineBreak extends View { public LineBreak(Context context, AttributeSet attrs) { super(context, attrs); } }
}
