/*
 * Field for picking a person for a mention: it shows a placeholder while empty and a user row with
 * a remove button once a mention is set. An error message is laid out to the view's width and
 * drawn beneath the children, inside bottom padding that animates open by its line count. setError
 * and onLayout both go through updateLayout, which measures the message and starts the two padding
 * animators. Those animators reach setCurrentBottomLines and setCurrentHelperOpening through their
 * property names, and each setter recomputes the padding.
 */
package com.cylalia.savarin.app.views.widgets;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Mention;

public class MentionEdit extends FrameLayout {


    /**
     * Wrapped error text, rebuilt by updateLayout and drawn by onDraw.
     */
    StaticLayout layout;

    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Line count used on the last updateLayout; animations start only when it changes.
     */
    private float lastLineCount;

    private int textSize;



    /**
     * 0 to 1, how much of the spacing above the error is opened; set by the animator.
     */
    private float helperOpening;

    /**
     * Number of additional lines to display
     */
    private float bottomLines;

    com.nineoldandroids.animation.ObjectAnimator helperAnimator;
    com.nineoldandroids.animation.ObjectAnimator bottomLinesAnimator;
    /**
     * Line count reserved when there is no error; with 0 the padding closes fully.
     */
    private int defaultLines = 0;
    private Mention mention;
    private ViewGroup contentGroup;
    private TextView placeholderView;
    private ViewGroup mentionGroup;
    private View removeButton;
    private UserRow userRow;
    private boolean removeVisible = false;
    /**
     * One of "artist", "venue" or "organizer"; setStatus ignores other values.
     */
    private String status = "venue";

    private int feedbackColor;
    private int spacing;
    private String error;
    /**
     * The padding given in XML, kept apart so the animated extra can be added to the bottom
     * without losing it.
     */
    private int paddingLeftExtra;
    private int paddingTopExtra;
    private int paddingBottomExtra;
    private int paddingRightExtra;
    private int extraBottomPadding;

    private OnRemoveListener removeListener;

    public interface OnRemoveListener {
        void onRemove(MentionEdit mentionEdit, Mention mention);
    }


    public MentionEdit(Context context) {
        this(context, null);
    }

    public MentionEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentionEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.part_mention_edit, this);

        // Children are taken by index: child 0 is the placeholder group with the placeholder text
        // first, child 1 the mention group with the user row first and the remove button second;
        // reordering the layout breaks these casts.
        contentGroup = (ViewGroup) getChildAt(0);
        placeholderView = (TextView) contentGroup.getChildAt(0);
        mentionGroup = (ViewGroup) getChildAt(1);
        this.removeButton = mentionGroup.getChildAt(1);
        this.userRow = (UserRow) mentionGroup.getChildAt(0);

        this.userRow.setClickable(false);
        this.userRow.setBackgroundColor(0);
        this.userRow.setPadding(0, 0, 0, 0);

        // The listener is told first, with the mention still set, and the field is cleared after.
        this.removeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (MentionEdit.this.removeListener != null) {
                    MentionEdit.this.removeListener.onRemove(MentionEdit.this, MentionEdit.this.mention);
                }

                MentionEdit.this.setMention(null);
            }
        });


        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MentionEdit, defStyle, 0);
        // A missing or unknown status attribute leaves "venue" with no placeholder text set.
        this.setStatus(a.getString(0));
        this.textSize = this.getResources().getDimensionPixelSize(R.dimen.feedback_text_size);
        this.feedbackColor = this.getResources().getColor(R.color.feedback_text_color);
        this.spacing = this.getResources().getDimensionPixelSize(R.dimen.inner_components_spacing);
        a.recycle();


        // The general padding is the default for each side, e.g. padding 16px and paddingTop 4px
        // give 16, 4, 16, 16.
        TypedArray paddingAttr = context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom
        });

        int padding = paddingAttr.getDimensionPixelSize(0, 0);
        this.paddingLeftExtra = paddingAttr.getDimensionPixelSize(1, padding);
        this.paddingTopExtra = paddingAttr.getDimensionPixelSize(2, padding);
        this.paddingRightExtra = paddingAttr.getDimensionPixelSize(3, padding);
        this.paddingBottomExtra = paddingAttr.getDimensionPixelSize(4, padding);
        paddingAttr.recycle();
        this.updateBottomPadding();

        // FrameLayout skips onDraw unless this is cleared, and the error is painted in onDraw.
        setWillNotDraw(false);
        setClickable(true);
    }

    /**
     * Extra bottom space is one line height per line plus the spacing scaled by the opening, e.g.
     * 20px lines, 2 lines, spacing 8 and opening 1 give 48px.
     */
    private void updateBottomPadding() {
        this.paint.setTextSize(this.textSize);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        float lineHeight = -fontMetrics.ascent + fontMetrics.descent;

        this.extraBottomPadding = (int) (lineHeight*this.bottomLines + this.spacing*this.helperOpening); //padding for text
        this.applyPadding();
    }

    private void applyPadding() {
        super.setPadding(this.paddingLeftExtra, this.paddingTopExtra, this.paddingRightExtra, this.paddingBottomExtra + this.extraBottomPadding);
    }



    /**
     * The error wraps to the width, so it is measured again whenever the bounds change.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.updateLayout();
        }

    }

    /**
     * Called by the bottom lines animator through the property name currentBottomLines, so
     * renaming it stops the animation.
     */
    public void setCurrentBottomLines(float lines) {
        this.bottomLines = lines;
        this.updateBottomPadding();
    }

    public float getCurrentBottomLines() {
        return this.bottomLines;
    }

    /**
     * Called by the helper animator through the property name currentHelperOpening.
     */
    public void setCurrentHelperOpening(float value) {
        this.helperOpening = value;
        this.updateBottomPadding();
    }

    public float getCurrentHelperOpening() {
        return this.helperOpening;
    }


    /**
     * Returns false while the view has no width, so a setError made before the first layout is
     * measured on the next changed layout.
     */
    private boolean updateLayout() {
        boolean isUpdated = false;


        if (this.getWidth() != 0) {
            isUpdated = true;

            this.paint.setTextSize(this.textSize);

            boolean hasHelper = false;
            float lineCount;

            if (this.error != null) {
                hasHelper = true;

                // Wrapped to the width inside the horizontal padding.
                this.layout = new StaticLayout(this.error, this.paint, this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                lineCount = (float)this.layout.getLineCount();
            } else {
                lineCount = this.defaultLines;
            }


            if (this.lastLineCount != lineCount) {
                // Both animators start together, so lines and spacing open or close in step.
                this.animateBottomLines(lineCount).start();
                this.animateHelperOpening(hasHelper ? 1 : 0).start();
            }

            this.lastLineCount = lineCount;
        }

        return isUpdated;
    }


    /**
     * One animator is reused; a running animation is cancelled and restarted from the current
     * value toward the new target.
     */
    private com.nineoldandroids.animation.ObjectAnimator animateBottomLines(float toValue) {
        if (this.bottomLinesAnimator == null) {
            this.bottomLinesAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "currentBottomLines", new float[]{toValue});
        } else {
            this.bottomLinesAnimator.cancel();
            this.bottomLinesAnimator.setFloatValues(new float[]{toValue});
        }

        return this.bottomLinesAnimator;
    }

    private com.nineoldandroids.animation.ObjectAnimator animateHelperOpening(float toValue) {
        if (this.helperAnimator == null) {
            this.helperAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "currentHelperOpening", new float[]{toValue});
        } else {
            this.helperAnimator.cancel();
            this.helperAnimator.setFloatValues(new float[]{toValue});
        }

        return this.helperAnimator;
    }


    /**
     * The error is drawn below the padded bottom edge, inside the animated extra padding, offset
     * by the spacing and the font metrics.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollX = this.getScrollX();
        int scrollY = this.getScrollY();
        int left = this.getPaddingLeft() + scrollX;
        int bottom = this.getHeight() - this.getPaddingBottom() + scrollY;

        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        float baseline = this.textSize + fontMetrics.ascent;
        float textBottom = fontMetrics.descent + baseline;


        if (this.layout != null && this.error != null) {
            // The layout draws with this same paint, so setting its colour here colours the
            // message.
            this.paint.setColor(this.feedbackColor);
            canvas.save();
            canvas.translate((float)left, (float)(bottom + this.spacing) - textBottom);


            this.layout.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Disabling also hides the last child of each group, so the remove button and the
     * placeholder's last child disappear.
     */
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        setClickable(isEnabled);

        this.contentGroup.getChildAt(this.contentGroup.getChildCount() - 1).setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        this.mentionGroup.getChildAt(this.mentionGroup.getChildCount() - 1).setVisibility(!isEnabled ? View.GONE : View.VISIBLE);
    }

    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setRemoveVisible(boolean visible) {
        this.removeVisible = visible;
        this.removeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Each known status sets both the value and the matching placeholder text; null or any other
     * value changes nothing.
     */
    public void setStatus(String status) {
        if (status != null) {
            switch (status) {
                case "artist":
                    this.status = "artist";
                    this.placeholderView.setText(R.string.mention_edit_placeholder_artist);
                    break;
                case "venue":
                    this.status = "venue";
                    this.placeholderView.setText(R.string.mention_edit_placeholder_venue);
                    break;
                case "organizer":
                    this.status = "organizer";
                    this.placeholderView.setText(R.string.mention_edit_placeholder_organizer);
                    break;
            }
        }

    }

    public Mention getMention() {
        return this.mention;
    }



    /**
     * Invalidates only when the view has a width; otherwise the new error shows after the next
     * changed layout.
     */
    public void setError(String error) {
        this.error = (error == null ? null : error);

        if (this.updateLayout()) {
            this.postInvalidate();
        }

    }


    /**
     * Any error is cleared first, so choosing or removing a mention also closes the error area.
     */
    public void setMention(Mention mention) {
        this.setError(null);
        this.mention = mention;
        if (mention == null) {
            this.contentGroup.setVisibility(View.VISIBLE);
            this.mentionGroup.setVisibility(View.GONE);
        } else {
            this.contentGroup.setVisibility(View.GONE);
            this.mentionGroup.setVisibility(View.VISIBLE);
            // For a refused mention the user object is dropped and only the stored name and status
            // are shown.
            if (mention.getState() == "refused") {
                this.userRow.setUser(null);
                this.userRow.setDisplayName(mention.realmGet$user_display_name());
                this.userRow.setStatus(mention.realmGet$user_status());
            } else {
                this.userRow.setUser(mention.realmGet$user());
                // Stored name, status and avatar override the user's own only when present.
                if (mention.realmGet$user_display_name() != null) {
                    this.userRow.setDisplayName(mention.realmGet$user_display_name());
                }

                if (mention.realmGet$user_status() != null) {
                    this.userRow.setStatus(mention.realmGet$user_status());
                }

                if (mention.realmGet$user_avatar_url() != null) {
                    this.userRow.setAvatarUrl(mention.realmGet$user_avatar_url());
                }
            }


        }

    }


}
