/*
 * Lays out one row per category, either switches that can all be on or radio rows where checking
 * one clears the rest, and reports the checked set by each row's tag, which holds the category
 * key. An error message can be shown under the rows: setError builds a wrapped text layout and
 * animates two float properties that widen the bottom padding, and onDraw paints the text into
 * that space. The text layout needs a non-zero width, so onLayout repeats the work whenever the
 * bounds change. The multiple attribute must be read before buildItems runs, and setMultiple
 * rebuilds every row.
 */
package com.cylalia.savarin.app.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContextsEdit extends LinearLayout {

    StaticLayout errorLayout;
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both animators drive properties by name through the matching getters and setters below, so
     * the strings must match those method names.
     */
    ObjectAnimator bottomLinesAnimator, helperOpeningAnimator;
    /**
     * defaultLineCount is the bottom line count used when no error is set.
     */
    private int defaultLineCount = 0, textSize, feedbackTextColor, innerSpacing;
    /**
     * Line count last applied, compared so animations start only when the count changes.
     */
    private float lastLineCount;
    /**
     * Base paddings from XML are kept apart from extraPadding so the added space can shrink back
     * to them.
     */
    private int extraPadding = 0, paddingTop, paddingBottom;
    private int paddingLeft, paddingRight;
    private float currentBottomLines;
    private float currentHelperOpening;
    // attrs
    boolean multiple = true, required = true;
    private String error;
    private ContextsEditListener listener;

    public ContextsEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContextsEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        readAttributes(context, attrs, defStyleAttr, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only indices present in the XML are visited, so missing attributes keep the true
        // defaults.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ContextsEdit, defStyleAttr, defStyleRes);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            // attribute indices: 2 multiple, 3 required
            switch (attr) {
                case 2:
                    multiple = ta.getBoolean(attr, multiple);
                    break;
                case 3:
                    required = ta.getBoolean(attr, required);
                    break;
            }
        }
        ta.recycle();

        textSize = getResources().getDimensionPixelSize(R.dimen.feedback_text_size);
        feedbackTextColor = getResources().getColor(R.color.feedback_text_color);
        innerSpacing = getResources().getDimensionPixelSize(R.dimen.inner_components_spacing);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom});
        // Each side falls back to the general padding, and that falls back to 0.
        int default_padding = styledAttrs.getDimensionPixelSize(0, 0);
        paddingLeft = styledAttrs.getDimensionPixelSize(1, default_padding);
        paddingTop = styledAttrs.getDimensionPixelSize(2, default_padding);
        paddingRight = styledAttrs.getDimensionPixelSize(3, default_padding);
        paddingBottom = styledAttrs.getDimensionPixelSize(4, default_padding);
        styledAttrs.recycle();

        // Both animated values are still 0 here, so this applies just the base padding.
        updateExtraPadding();

        // Without this a layout with no background may skip onDraw, and the error text would never
        // be painted.
        setWillNotDraw(false);

        buildItems();
    }

    private void buildItems() {
        // In the layout editor a fixed sample map replaces the app's categories. Rows appear in
        // the map's iteration order.
        Map<String, String> categories = isInEditMode() ?
                new HashMap<String, String>() {{
                    put("pro", "Pro clip");
                    put("home", "Home recording");
                    put("one_shoot", "One shoot");
                    put("live", "Live recording");
                }} :
                WipConstants.getCategories();
        if (multiple) {
            SwitchTextView.SwitchCheckedListener listener = new SwitchTextView.SwitchCheckedListener() {
                @Override
                public void onCheckedChanged(View view, boolean checked) {
                    setError(null);
                    notifyChanged(view);
                }
            };
            for (Map.Entry<String, String> category : categories.entrySet()) {
                SwitchTextView item = (SwitchTextView) LayoutInflater.from(getContext()).inflate(R.layout.part_contexts_edit, this, false);
                item.setCheckedListener(listener);
                item.setTag(category.getKey());
                item.setTitle(category.getValue());
                addView(item);
            }
        } else {
            RadioTextView.RadioCheckedListener listener = new RadioTextView.RadioCheckedListener() {
                @Override
                public void onCheckedChanged(RadioTextView view, boolean checked) {
                    // Every child is cast to RadioTextView, which holds because this branch adds
                    // only such rows.
                    if (checked) {
                        int firstIndex = 0;
                        int viewsCount = getChildCount();
                        for (int i = firstIndex; i < viewsCount; i++) {
                            RadioTextView child = (RadioTextView) getChildAt(i);
                            child.setChecked(child == view);
                        }
                        setError(null);
                        notifyChanged(view);
                    } else if (required) {
                        view.setChecked(true);
                    }
                }
            };
            for (Map.Entry<String, String> category : categories.entrySet()) {
                RadioTextView item = (RadioTextView) LayoutInflater.from(getContext()).inflate(R.layout.part_contexts_edit_single, this, false);
                item.setCheckedListener(listener);
                item.setTag(category.getKey());
                item.setDescription(category.getValue());
                addView(item);
            }
        }
    }

    /**
     * The changed row is not passed on; the listener gets this whole control.
     */
    private void notifyChanged(View view) {
        if (listener != null) {
            listener.onCheckedChanged(this);
        }
    }

    public ContextsEdit(Context context) {
        this(context, null);
    }

    public void setListener(ContextsEditListener listener) {
        this.listener = listener;
    }

    /**
     * Checks only the row whose tag equals context and unchecks the rest; null unchecks all.
     */
    public void setContext(String context) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            ((Checkable) view).setChecked(context != null && view.getTag() != null && context.equals(view.getTag()));
        }
    }

    /**
     * A null list unchecks every row.
     */
    public void setContexts(List<String> contexts) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            ((Checkable) view).setChecked(contexts != null && view.getTag() != null && contexts.contains((String) view.getTag()));
        }
    }

    /**
     * A null list leaves every row enabled, and rows without a tag stay enabled.
     */
    public void setDisabledContexts(List<String> disabledContexts) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.setEnabled(disabledContexts == null || view.getTag() == null || !disabledContexts.contains(view.getTag()));
        }
    }

    /**
     * Opposite default to setDisabledContexts: a null list disables every row, and rows without a
     * tag are disabled.
     */
    public void setAcceptedContexts(List<String> acceptedContexts) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.setEnabled(acceptedContexts != null && view.getTag() != null && acceptedContexts.contains(view.getTag()));
        }
    }

    /**
     * Returns checked tags in child order, as an empty list rather than null when none are
     * checked.
     */
    public List<String> getContexts() {
        List<String> contextsValues = new LinkedList<String>();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (((Checkable) view).isChecked() && view.getTag() != null) {
                contextsValues.add((String) view.getTag());
            }
        }
        return contextsValues;
    }

    public int getAvailableContextsCount() {
        return getChildCount();
    }

    /**
     * Rebuilding discards the old rows with their checked and enabled states, so callers must set
     * them again.
     */
    public void setMultiple(boolean multiple) {
        if (multiple != this.multiple) {
            this.multiple = multiple;

            removeAllViews();
            buildItems();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // top is the bottom of the content area, and since the bottom padding includes
        // extraPadding the text lands inside the animated space.
        int left = getScrollX() + getPaddingLeft(), top = getScrollY() + getHeight() - getPaddingBottom();
        Paint.FontMetrics fp = textPaint.getFontMetrics();
        float textOffset = fp.descent + (textSize + fp.ascent);
        // errorLayout survives setError(null), so error is checked as well.
        if (errorLayout != null && error != null) {
            textPaint.setColor(feedbackTextColor);
            canvas.save();
            canvas.translate(left, top + innerSpacing - textOffset);
            errorLayout.draw(canvas);
            canvas.restore();
        }
    }

    public void setError(String text) {
        this.error = text == null ? null : text;
        if (updateErrorLayout()) {
            postInvalidate();
        }
    }

    private boolean updateErrorLayout() {
        boolean changed = false;
        // With no width yet nothing is built and false is returned; onLayout repeats this once
        // bounds change.
        if (getWidth() != 0) {
            textPaint.setTextSize(textSize);
            int lineCount;
            if (error != null) {
                errorLayout = new StaticLayout(error, textPaint, getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                lineCount = errorLayout.getLineCount();
                changed = true;
            } else {
                lineCount = defaultLineCount;
            }
            // Example: going from no error to a one-line error moves the count from 0 to 1,
            // animating bottom lines to 1 and helper opening to 1; clearing it animates both back
            // to 0. A new text with the same line count is re-laid out without animation.
            if (lastLineCount != lineCount) {
                animateBottomLines(lineCount).start();
                // At this point changed is true only when an error is set.
                animateHelperOpening(changed ? 1f : 0f).start();
            }
            lastLineCount = lineCount;
            changed = true;
        }
        return changed;
    }

    private ObjectAnimator animateBottomLines(float lineCount) {
        if (bottomLinesAnimator == null) {
            // Given one value, the animator reads its start from getCurrentBottomLines, so after
            // cancel the padding moves on from where it currently is.
            bottomLinesAnimator = ObjectAnimator.ofFloat(this, "currentBottomLines", new float[]{lineCount});
        } else {
            bottomLinesAnimator.cancel();
            bottomLinesAnimator.setFloatValues(new float[]{lineCount});
        }
        return bottomLinesAnimator;
    }

    private ObjectAnimator animateHelperOpening(float value) {
        if(helperOpeningAnimator == null) {
            helperOpeningAnimator = ObjectAnimator.ofFloat(this, "currentHelperOpening", new float[]{value});
        } else {
            helperOpeningAnimator.cancel();
            helperOpeningAnimator.setFloatValues(new float[]{value});
        }
        return helperOpeningAnimator;
    }

    public void setCurrentBottomLines(float currentBottomLines) {
        this.currentBottomLines = currentBottomLines;
        updateExtraPadding();
    }

    public float getCurrentBottomLines() {
        return currentBottomLines;
    }

    public void setCurrentHelperOpening(float currentHelperOpening) {
        this.currentHelperOpening = currentHelperOpening;
        updateExtraPadding();
    }

    public float getCurrentHelperOpening() {
        return currentHelperOpening;
    }


    /**
     * Example: a 16 px line height, innerSpacing 8, one bottom line and full opening give 24 px of
     * extra bottom padding; frames in between give fractional values, truncated to int.
     */
    private void updateExtraPadding() {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fp = textPaint.getFontMetrics();
        float oneLineDiff = fp.descent - fp.ascent;
        extraPadding = (int) (oneLineDiff * currentBottomLines + innerSpacing * currentHelperOpening);
        applyPadding();
    }

    private void applyPadding() {
        // Always adds to the stored base, so repeated calls do not pile up.
        super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + extraPadding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Width changes the wrapping, and a setError made before the first layout only takes
        // effect here.
        if (changed) {
            updateErrorLayout();
        }
    }

    public interface ContextsEditListener {
        void onCheckedChanged(ContextsEdit contextsEdit);
    }
}
