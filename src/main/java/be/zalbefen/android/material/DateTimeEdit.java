/*
 * Abstract base for text fields that hold an instant in milliseconds and show it through a
 * DateFormat, with subclasses supplying the default format, the picker and the text parser. The
 * stored value drives the display: setTimeMs and updateText format it into the text, while typed
 * changes only mark the text as unsynced until parseText2 runs on focus loss or on a change made
 * while unfocused. Gaining focus opens the picker, and a click while already focused opens it
 * again. Two fields can be linked with synchronize so that each setTimeMs is mirrored into the
 * other.
 */
package be.zalbefen.android.material;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import be.zalbefen.android.material.materialEditText.MaterialEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateTimeEdit extends MaterialEditText {

    /**
     * Focus state from the previous onFocusChanged call; the click listener reads it, so the first
     * tap, which also gives focus, opens the picker only once.
     */
    private boolean focused = false;

    /**
     * True while the shown text equals the last text produced by updateText.
     */
    private boolean textSynced = true;
    /**
     * Last text written by updateText, compared against edits in onTextChanged.
     */
    private String text = "";

    private DateFormat dateFormat;
    private Long timeMs;

    /**
     * Linked field set by synchronize on both sides; no method here clears it.
     */
    private DateTimeEdit peer = null;

    /**
     * Bounds in milliseconds, null for none; only stored here, and subclasses decide how to apply
     * them.
     */
    private Long minDate;
    private Long maxDate;

    protected abstract DateFormat getDefaultDateFormat();

    public abstract boolean parseText2();

    public abstract void showPicker();

    public DateTimeEdit(Context context) {
        this(context, null);
    }

    public DateTimeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public DateTimeEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private void initListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (focused) {
                    showPicker();
                }
            }
        });
        // Input type 0 takes no keyboard text input, so values come from the picker while the text
        // can still be selected.
        setInputType(0);
        setTextIsSelectable(true);
    }

    @Deprecated
    public Calendar getCalendar() {
        Calendar calendar = null;
        if (timeMs != null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMs);
        }
        return calendar;
    }

    public void setTimeMs(Long timeMs) {
        // Skips when the value is the same reference or equal. This also ends the mirroring: when
        // the peer calls back with the value just set, nothing changes and the recursion stops.
        if (timeMs != this.timeMs && (timeMs == null || !timeMs.equals(this.timeMs))) {
            this.timeMs = timeMs;
            if (peer != null) {
                peer.setTimeMs(this.timeMs);
            }
            updateText();
        }
    }

    public Long getTextTimeMs() {
        // Throws while typed text has not been parsed yet, so callers never read a value that
        // disagrees with what is shown.
        if (!textSynced) {
            throw new IllegalStateException("Text is not synchronized with inner value");
        }
        return timeMs;
    }

    public Long getTimeMs() {
        return timeMs;
    }

    public void setMaxDate(Long maxDate) {
        this.maxDate = maxDate;
    }

    public Long getMaxDate() {
        return this.maxDate;
    }

    public void setMinDate(Long minDate) {
        this.minDate = minDate;
    }

    public Long getMinDate() {
        return this.minDate;
    }

    public DateFormat getDateFormat() {
        ensureDateFormat();
        return dateFormat;
    }

    public void setDateFormat(DateFormat dateFormat) {
        if (dateFormat == null) {
            throw new NullPointerException();
        }
        this.dateFormat = dateFormat;
        updateText();
    }

    private void ensureDateFormat() {
        if (dateFormat == null) {
            dateFormat = getDefaultDateFormat();
        }
    }

    /**
     * Links both views both ways, and each view can have only one peer. If the other view has a
     * value, it is copied here and this text is refreshed. Otherwise the other view takes this
     * value.
     */
    public void synchronize(DateTimeEdit other) {
        if (other.peer != null || peer != null) {
            throw new IllegalStateException("Already synchronized");
        }
        peer = other;
        other.peer = this;
        Long otherMs = other.getTimeMs();
        if (otherMs != null) {
            timeMs = otherMs;
            updateText();
        } else {
            other.setTimeMs(timeMs);
        }
    }

    public void updateText() {
        // The field is set before setText so that onTextChanged sees matching text and keeps the
        // state synced.
        text = timeMs == null ? "" : getDateFormat().format(new Date(timeMs));
        textSynced = true;
        setText(text);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Skips only callbacks where nothing was removed or inserted.
        if (lengthBefore != lengthAfter || lengthAfter != 0) {
            if (this.text.equals(text.toString())) {
                textSynced = true;
            } else {
                textSynced = false;
                // While focused, parsing waits for focus loss; changes made without focus are
                // parsed right away.
                if (!hasFocus()) {
                    parseText2();
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && !this.focused) {
            showPicker();
        } else if (!focused && !textSynced) {
            parseText2();
        }
        // Stored after the checks so they compare against the previous focus state.
        this.focused = focused;
    }

}
