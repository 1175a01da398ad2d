/*
 * Builds a checkable row from an inflated layout with a radio button, a title and a description. A
 * tap anywhere on the row flips the radio and reports the new state. The radio's own clicks are
 * switched off, so the row's listener is the only user path to a change, and isChecked, setChecked
 * and toggle all act on the radio. Constructors inflate the children first, then apply XML text,
 * checked state, visibility and padding to them.
 */
package com.cylalia.savarin.app.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;

public class RadioTextView extends RelativeLayout implements Checkable {

    /*
     * Constructors
     */

    public RadioTextView(Context context) {
        this(context, null);
    }

    public RadioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // The default style is used only when defStyleAttr is 0 or not found in the theme.
        applyAttributes(attrs, defStyleAttr, R.style.AppWidget_RadioTextView);
    }

    @TargetApi(21)
    public RadioTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        applyAttributes(attrs, defStyleAttr, defStyleRes);
    }



    /*
     * Init & setup
     */

    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // With null attrs nothing is read, not even the default style, and the inflated text and
        // padding stay as they are.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RadioTextView, defStyleAttr, defStyleRes);

            // title
            if (titleView != null && array.hasValue(8)) {
                titleView.setText(array.getText(8));
            }
            // description
            if (descriptionView != null && array.hasValue(6)) {
                descriptionView.setText(array.getText(6));
            }
            // checked
            if (radioButton != null && array.hasValue(5)) {
                radioButton.setChecked(array.getBoolean(5, false));
            }

            // Padding pass: case numbers are styleable indices, and -1 marks a side that was not
            // given.
            int count = array.getIndexCount();
            boolean haveStart = false, haveEnd = false;
            int paddingStart = -1, paddingEnd = -1, start = 0, end = 0, right = -1, top = -1, bottom = -1;
            for (int i = 0; i < count; i++) {
                int k = array.getIndex(i);
                switch (k) {
                    case 0: // android:padding
                        end = array.getDimensionPixelSize(k, -1);
                        haveStart = true;
                        right = end;
                        haveEnd = true;
                        start = end;
                        break;
                    case 1: // android:paddingLeft
                        start = array.getDimensionPixelSize(k, -1);
                        haveStart = true;
                        paddingStart = start;
                        break;
                    case 2: // android:paddingTop
                        top = array.getDimensionPixelSize(k, -1);
                        break;
                    case 3: // android:paddingRight
                        end = array.getDimensionPixelSize(k, -1);
                        haveEnd = true;
                        paddingEnd = end;
                        break;
                    case 4: // android:paddingBottom
                        bottom = array.getDimensionPixelSize(k, -1);
                        break;
                    case 7: // description visibility
                        int descriptionVisibility = array.getInt(k, 0);
                        // 0 keeps the inflated visibility, while 1 and 2 give INVISIBLE and GONE
                        // through VISIBILITY_VALUES.
                        if (descriptionVisibility != 0) {
                            setDescriptionVisibility(VISIBILITY_VALUES[descriptionVisibility]);
                        }
                        break;
                    case 9: // title visibility
                        int titleVisibility = array.getInt(k, 0);
                        if (titleVisibility != 0) {
                            setTitleVisibility(VISIBILITY_VALUES[titleVisibility]);
                        }
                        break;
                    default:
                        break;
                }
            }
            // android:padding applies to every side
            if (right >= 0) {
                start = right;
                bottom = right;
                paddingEnd = right;
                top = right;
                paddingStart = right;
            } else {
                right = end;
            }
            // right-to-left layout
            if (ViewUtils.isLayoutRtl(this)) {
                if (paddingStart >= 0) {
                    start = paddingStart;
                }
                if (paddingEnd >= 0) {
                    right = paddingEnd;
                }
            } else {
                start = haveStart ? paddingStart : start;
                if (haveEnd) {
                    right = paddingEnd;
                }
            }
            // Unset top and bottom keep the current padding, unlike left and right.
            setPadding(start, top < 0 ? getPaddingTop() : top, right, bottom < 0 ? getPaddingBottom() : bottom);

            array.recycle();
        }
    }

    /**
     * Runs before applyAttributes so the children exist when attributes are applied. clickListener
     * is already set because instance initializers run before the constructor body.
     */
    private void initViews() {
        inflate(getContext(), R.layout.part_radio_text_view, this);

        setOnClickListener(clickListener);
        radioButton = (AppCompatRadioButton) findViewById(R.id.radio);
        // The radio ignores taps, so a tap falls to the row, which changes the state and fires the
        // callback.
        radioButton.setOnClickListener(null);
        radioButton.setClickable(false);
        titleView = (TextView) findViewById(R.id.text_title);
        descriptionView = (TextView) findViewById(R.id.text_description);

        // With ids cleared, these children are skipped by the id-keyed view state saving, so
        // several rows on one screen do not share ids; findViewById no longer reaches them.
        radioButton.setId(View.NO_ID);
        titleView.setId(View.NO_ID);
        descriptionView.setId(View.NO_ID);
    }

    private final static int[] VISIBILITY_VALUES = {View.VISIBLE, View.INVISIBLE, View.GONE};

    /*
     * Content
     */
    private TextView titleView;
    private TextView descriptionView;
    private AppCompatRadioButton radioButton;



    /*
     * Behavior
     */
    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    private View.OnClickListener clickListener;

    {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets this row and the state after the flip. setChecked and toggle
                // called from code do not notify it.
                setChecked(!isChecked());
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(RadioTextView.this, isChecked());
                }
            }
        };
    }

    @Override
    public void setEnabled(boolean enabled) {
        // On a change, the radio's enabled look follows. A disabled row drops its click listener
        // so taps stop flipping it, and enabling attaches it again.
        if (enabled != isEnabled()) {
            radioButton.setEnabled(enabled);
            setOnClickListener(enabled ? clickListener : null);
        }
        super.setEnabled(enabled);
    }

    /*
     * Listener
     */
    private RadioCheckedListener checkedListener;

    public void setCheckedListener(RadioCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface RadioCheckedListener {
        void onCheckedChanged(RadioTextView v, boolean isChecked);
    }



    /*
     * Access methods
     */
    public void setDescription(String text) {
        descriptionView.setText(text);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }



    /*
     * Visibility
     */
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setDescriptionVisibility(int visibility) {
        descriptionView.setVisibility(visibility);
    }


}
