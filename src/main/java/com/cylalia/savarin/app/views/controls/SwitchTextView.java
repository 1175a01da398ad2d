/*
 * Builds a checkable row from an inflated layout with a SwitchCompat, a title and a description. A
 * tap anywhere on the row flips the switch and reports the new state. The switch takes no clicks
 * itself, so the row's listener is the only user path to a change, and isChecked, setChecked and
 * toggle all act on the switch. Constructors inflate the children first, then apply XML text,
 * checked state, visibility and padding.
 */
package com.cylalia.savarin.app.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;

public class SwitchTextView extends RelativeLayout implements Checkable {

    /*
     * Constructors
     */

    public SwitchTextView(Context context) {
        this(context, null);
    }

    public SwitchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // The default style applies only when defStyleAttr is 0 or missing from the theme.
        applyAttributes(attrs, defStyleAttr, R.style.AppWidget_SwitchTextView);
    }

    @TargetApi(21)
    public SwitchTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        applyAttributes(attrs, defStyleAttr, defStyleRes);
    }



    /*
     * Init & setup
     */

    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Null attrs skip everything, including the default style, so the inflated content and
        // padding are kept.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchTextView, defStyleAttr, defStyleRes);

            // title
            if (titleView != null && array.hasValue(9)) {
                titleView.setText(array.getText(9));
            }
            // description
            if (descriptionView != null && array.hasValue(6)) {
                descriptionView.setText(array.getText(6));
            }
            // checked
            if (switchCompat != null && array.hasValue(8)) {
                switchCompat.setChecked(array.getBoolean(8, false));
            }

            // Padding pass over styleable indices, where -1 means the side was not given.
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
                        if (descriptionVisibility != 0) {
                            setDescriptionVisibility(VISIBILITY_VALUES[descriptionVisibility]);
                        }
                        break;
                    // Title visibility is index 10 here. 0 keeps the inflated visibility, while 1
                    // and 2 map to INVISIBLE and GONE.
                    case 10: // title visibility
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
            // Unset top and bottom keep the padding the view already has.
            setPadding(start, top < 0 ? getPaddingTop() : top, right, bottom < 0 ? getPaddingBottom() : bottom);

            array.recycle();
        }
    }


    /**
     * Visibility attribute values 0, 1 and 2 index this array.
     */
    private final static int[] VISIBILITY_VALUES = {View.VISIBLE, View.INVISIBLE, View.GONE};

    /**
     * Must run before applyAttributes, which sets text and state on these children.
     */
    private void initViews() {
        inflate(getContext(), R.layout.part_switch_text_view, this);

        setOnClickListener(clickListener);
        switchCompat = (SwitchCompat) findViewById(R.id.switch_compat);
        // The switch ignores taps, so the row's listener handles every user change.
        switchCompat.setOnClickListener(null);
        switchCompat.setClickable(false);
        titleView = (TextView) findViewById(R.id.switch_title);
        descriptionView = (TextView) findViewById(R.id.switch_description);

        // Cleared ids keep these children out of id-keyed state saving and avoid duplicate ids
        // across rows; findViewById cannot find them afterwards.
        switchCompat.setId(View.NO_ID);
        titleView.setId(View.NO_ID);
        descriptionView.setId(View.NO_ID);
    }

    /*
     * Content
     */
    private TextView titleView;
    private TextView descriptionView;
    private SwitchCompat switchCompat;



    /*
     * Behavior
     */
    @Override
    public boolean isChecked() {
        return switchCompat.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        switchCompat.setChecked(checked);
    }

    private View.OnClickListener clickListener;

    {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isChecked());
                if (checkedListener != null) {
                    // The listener receives the inner switch view rather than this row, with the
                    // state after the flip; only taps notify it.
                    checkedListener.onCheckedChanged(switchCompat, isChecked());
                }
            }
        };
    }


    /*
     * Listener
     */
    private SwitchCheckedListener checkedListener;

    public void setCheckedListener(SwitchCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface SwitchCheckedListener {
        void onCheckedChanged(View view, boolean isChecked);
    }



    /*
     * Access methods
     */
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
