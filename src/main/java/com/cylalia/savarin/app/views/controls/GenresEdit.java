/*
 * Shows one toggleable tag per genre, with the map key as the view's tag and the map value as its
 * text, and treats the activated tags as the selection. Clicks go through onGenreToggled, which
 * applies the single-choice, required and fill-when-empty rules, clears the error and notifies the
 * listener. An error message is drawn below the tags inside extra bottom padding. setError
 * measures it, and two animators grow or shrink that space through the public currentBottomLines
 * and currentHelperOpening setters. The XML padding is stored separately so the error space can be
 * added on top of it.
 */
package com.cylalia.savarin.app.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.AppConstants;
import com.cylalia.savarin.app.views.components.FloatLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GenresEdit extends FloatLayout {

    /*
     * Constructors
     */

    public GenresEdit(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public GenresEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public GenresEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public GenresEdit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
     * Init & setup
     */

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // Values come from attrs, the theme and the default style, and the case numbers are
        // indices into the GenresEdit styleable.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GenresEdit, defStyleAttr, defStyleRes);

        int count = array.getIndexCount();
        // Unlike the field defaults, multiple selection is on unless the attribute turns it off.
        boolean multiple = true;
        boolean required = false;
        for (int i = 0; i < count; i++) {
            int k = array.getIndex(i);
            switch (k) {
                case 0: // full when empty
                    fullWhenEmpty = array.getBoolean(k, fullWhenEmpty);
                    break;
                case 1: // multiple
                    multiple = array.getBoolean(k, multiple);
                    break;
                case 2: // required
                    required = array.getBoolean(k, required);
                    break;
                default:
                    break;
            }
        }
        this.multiple = multiple;
        this.required=  required;
        array.recycle();


        // Size, colour and gap of the error text, shared by updateErrorLayout, onDraw and
        // updateBottomPadding.
        textSize = getResources().getDimensionPixelSize(R.dimen.feedback_text_size);
        errorColor = getResources().getColor(R.color.feedback_text_color);
        spacing = getResources().getDimensionPixelSize(R.dimen.inner_components_spacing);



        // The XML padding is kept in fields because applyPadding later replaces the view's padding
        // with these values plus the error space. The padding attribute is the fallback for any
        // side left unset.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom});
        int padding = a.getDimensionPixelSize(0, 0);
        paddingLeft = a.getDimensionPixelSize(1, padding);
        paddingTop = a.getDimensionPixelSize(2, padding);
        paddingRight = a.getDimensionPixelSize(3, padding);
        paddingBottom = a.getDimensionPixelSize(4, padding);
        a.recycle();
        // With no error yet, both animated values are 0, so this applies only the XML padding.
        updateBottomPadding();

        // ViewGroups skip onDraw unless this is cleared, and the error text is drawn there.
        setWillNotDraw(false);

        setSpacing(context.getResources().getDimensionPixelSize(R.dimen.row_inner_spacing_horizontal_small), context.getResources().getDimensionPixelSize(R.dimen.row_inner_spacing_vertical_small));

        Map<String, String> availableGenres;
        // The layout editor gets two sample genres instead of calling AppConstants.
        if (isInEditMode()) {
            availableGenres = new HashMap<>();
            availableGenres.put("pop_rock", "Pop & Rock");
            availableGenres.put("classical", "Classic");
        } else {
            availableGenres = AppConstants.getGenres();
        }

        // Tags are added in the map's iteration order, and getGenres returns keys in that same
        // child order.
        for (Map.Entry<String, String> e : availableGenres.entrySet()) {
            TextView tv = new TextView(getContext());
            tv.setMaxLines(1);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setBackgroundResource(R.drawable.tag_select_background);
            tv.setClickable(true);
            tv.setText(e.getValue());
            tv.setTag(e.getKey());
            tv.setOnClickListener(clickListener);
            addView(tv);

            // With fullWhenEmpty set, the control starts with every genre selected.
            if (fullWhenEmpty) {
                tv.setActivated(true);
            }
        }
    }



    /*
     * Genres
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new state is set first, and onGenreToggled may still reverse it or change other
            // tags.
            v.setActivated(!v.isActivated());
            onGenreToggled(v, v.isActivated());
        }
    };
    
    private void onGenreToggled(View selectedView, boolean activated) {

        // Single choice: turning one tag on turns every other tag off.
        if (activated && !multiple) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != selectedView) {
                    v.setActivated(false);
                }
            }
        }

        // These rules act only when a tag was just turned off and none is left on. required turns
        // the clicked tag back on, so the selection never empties. Otherwise fullWhenEmpty turns
        // every tag on. required wins when both are set.
        if (!activated && (required || fullWhenEmpty)) {
            boolean atLeastOneActivated = false;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v.isActivated()) {
                    atLeastOneActivated = true;
                    break;
                }
            }
            if (!atLeastOneActivated) {
                if (required) {
                    selectedView.setActivated(true);
                } else if (fullWhenEmpty) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View v = getChildAt(i);
                        v.setActivated(true);
                    }
                }
            }
        }

        // Only user clicks clear the error and notify the listener; setGenre and setGenres do
        // neither.
        setError(null);
        if (listener != null) {
            listener.onGenresEditChange(this);
        }
    }



    /*
     * Properties
     */
    private boolean multiple = false;
    private boolean required = false;
    private boolean fullWhenEmpty = false;

    /**
     * Changing a rule leaves the current selection as it is, and the new rule acts only on later
     * clicks.
     */
    public void setMultiple(boolean multiple) {
        if (multiple != this.multiple) {
            this.multiple = multiple;
        }
    }

    public void setRequired(boolean required) {
        if (required != this.required) {
            this.required = required;
        }
    }

    public void setFullWhenEmpty(boolean b) {
        if (b != fullWhenEmpty) {
            fullWhenEmpty = b;
        }
    }



    /*
     * Access methods
     */
    public List<String> getGenres() {
        // Keys of the activated tags in child order, or an empty list when none is on.
        List<String> genres = new LinkedList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.isActivated()) {
                genres.add((String) v.getTag());
            }
        }
        return genres;
    }

    public int getAvailableGenresCount() {
        return getChildCount();
    }

    /**
     * Activates only the tag whose key equals genre. Null or an unknown key leaves none on, and no
     * rule or listener runs.
     */
    public void setGenre(String genre) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getTag() != null && v.getTag().equals(genre)) {
                v.setActivated(true);
            } else {
                v.setActivated(false);
            }
        }
    }

    /**
     * Activates each tag whose key is in genres. A null list turns on every tag when fullWhenEmpty
     * is set and none otherwise. An empty list always turns every tag off.
     */
    public void setGenres(List<String> genres) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);

            boolean found = false;
            if (genres != null) {
                for (int k = 0; k < genres.size(); k++) {
                    String genre = genres.get(k);
                    if (v.getTag() != null && v.getTag().equals(genre)) {
                        found = true;
                        break;
                    }
                }
            } else if (fullWhenEmpty) {
                found = true;
            }

            if (found) {
                v.setActivated(true);
            } else {
                v.setActivated(false);
            }
        }
    }



    /*
     * Listener
     */
    private GenresEditListener listener;

    public void setListener(GenresEditListener listener) {
        this.listener = listener;
    }

    public interface GenresEditListener {
        void onGenresEditChange(GenresEdit genresEdit);
    }



    /**
     * Error display
     */
    private String error;
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = getScrollX() + getPaddingLeft();
        // getPaddingBottom includes the error space, so y is the top of that reserved strip under
        // the children.
        int y = getScrollY() + getHeight() - getPaddingBottom();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // a is textSize plus the negative ascent, and h adds the descent. With textSize 30, ascent
        // -28 and descent 7, a is 2 and h is 9, so the text starts spacing - 9 px below y.
        float a = textSize + fm.ascent;
        float h = fm.descent + a;

        if (errorLayout != null && error != null) {
            // The layout draws with this same paint, so the colour set here is the one used.
            textPaint.setColor(errorColor);
            canvas.save();
            canvas.translate(x, y + spacing - h);
            errorLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * A null error removes the message and collapses the space. While the width is still 0 nothing
     * is measured, and onLayout does it later.
     */
    public void setError(String error) {
        this.error = error == null ? null : error;
        if (updateErrorLayout()) {
            postInvalidate();
        }
    }

    StaticLayout errorLayout;
    private int textSize;
    private int errorColor;
    private int spacing;
    private int defaultLines = 0;
    private float displayedLines;

    private boolean updateErrorLayout() {
        boolean update = false;
        if (getWidth() != 0) {
            int lines = defaultLines;
            boolean errorEnabled = false;

            textPaint.setTextSize(textSize);

            if (this.error != null) {
                errorEnabled = true;
                errorLayout = new StaticLayout(this.error, textPaint, getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                lines = errorLayout.getLineCount();
            }
            if (this.displayedLines != lines) {
                animateBottomLines(lines).start();
                animateHelperOpening(errorEnabled ? 1 : 0).start();
            }
            // The target is stored, not the animated value, so a repeat call with the same count
            // does not restart the animation.
            this.displayedLines = lines;

            update = true;
        }
        return update;
    }




    /**
     * Animations
     */
    ObjectAnimator bottomLinesAnimator;
    ObjectAnimator helperAnimator;

    /**
     * One animator is reused. A running animation is cancelled, and the single target value makes
     * the next run start from the current getter value.
     */
    private ObjectAnimator animateBottomLines(float lines) {
        if (bottomLinesAnimator == null) {
            bottomLinesAnimator = ObjectAnimator.ofFloat(this, "currentBottomLines", lines);
        } else {
            bottomLinesAnimator.cancel();
            bottomLinesAnimator.setFloatValues(lines);
        }
        return bottomLinesAnimator;
    }

    private ObjectAnimator animateHelperOpening(float opening) {
        if (helperAnimator == null) {
            helperAnimator = ObjectAnimator.ofFloat(this, "currentHelperOpening", opening);
        } else {
            helperAnimator.cancel();
            helperAnimator.setFloatValues(opening);
        }
        return helperAnimator;
    }

    /**
     * The animator reaches this by reflection under the name currentBottomLines, so the setter and
     * getter must stay public with matching names.
     */
    public void setCurrentBottomLines(float currentBottomLines) {
        this.currentBottomLines = currentBottomLines;
        updateBottomPadding();
    }

    public float getCurrentBottomLines() {
        return currentBottomLines;
    }

    /**
     * Reached the same way under the name currentHelperOpening.
     */
    public void setCurrentHelperOpening(float helperOpening) {
        this.currentHelperOpening = helperOpening;
        updateBottomPadding();
    }

    public float getCurrentHelperOpening() {
        return currentHelperOpening;
    }




    /*
     * Padding
     */
    private float currentBottomLines;
    private float currentHelperOpening;

    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int paddingLeft;
    private int bottomPadding;

    /**
     * Extra space is the line height times the animated line count, plus spacing times the
     * opening. A 20 px line with 2 lines, spacing 8 and opening 1 gives 48 px.
     */
    private void updateBottomPadding() {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        bottomPadding = (int) ((fm.descent - fm.ascent) * currentBottomLines + spacing * currentHelperOpening);
        applyPadding();
    }

    private void applyPadding() {
        // Always built from the stored XML padding, so repeated calls do not stack the error
        // space.
        super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + bottomPadding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A size change means a new content width, so the error is laid out again; this also
        // measures an error set before the first layout.
        if (changed) {
            updateErrorLayout();
        }
    }
}
