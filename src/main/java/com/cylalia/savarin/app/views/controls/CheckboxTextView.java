/*
 * Builds a clickable row from an inflated layout with a checkbox, a title and a description, and
 * fills them from XML attributes. A click anywhere on the row flips the checkbox and then reports
 * the new state to an optional listener. setChecked changes the state without notifying that
 * listener. The value attribute is held as a string the caller reads back with getValue.
 */
package com.cylalia.savarin.app.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;

public class CheckboxTextView extends FrameLayout {

    private TextView titleView;

    private TextView descriptionView;

    private CheckBox checkBox;

    private String value;

    private CheckboxTextViewListener checkedListener;

    /**
     * Toggles first, so the listener receives the state after the click.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            setChecked(!isChecked());
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(CheckboxTextView.this, isChecked());
            }
        }
    };

    /**
     * No attributes are applied on this path, so the views keep their layout defaults and value
     * stays null.
     */
    public CheckboxTextView(Context context) {
        super(context);

        initViews();
    }

    public CheckboxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        applyAttributes(attrs, 0, 0);
    }

    public CheckboxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        applyAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckboxTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
        applyAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only attributes present in the set overwrite the views, so unset ones keep what the inflated
     * layout gives. The array is recycled once read, as TypedArray requires.
     */
    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CheckboxTextView, defStyleAttr, defStyleRes);
            // attribute indices: 0 checked, 1 title, 2 description, 3 value
            if (titleView != null && ta.hasValue(1)) {
                titleView.setText(ta.getText(1));
            }
            if (descriptionView != null && ta.hasValue(2)) {
                descriptionView.setText(ta.getText(2));
            }
            if (checkBox != null && ta.hasValue(0)) {
                checkBox.setChecked(ta.getBoolean(0, false));
            }
            if (ta.hasValue(3)) {
                value = ta.getString(3);
            }

            ta.recycle();
        }
    }

    private void initViews() {
        // Inflates into this frame, so the lookups below search the new children. initViews must
        // run before applyAttributes, which writes into them.
        inflate(getContext(), R.layout.part_role_checked_text_view, this);

        setOnClickListener(clickListener);

        checkBox = findViewById(R.id.checkbox_role);
        titleView = findViewById(R.id.text_role_title);
        descriptionView = findViewById(R.id.text_role_description);

        setBackgroundResource(R.drawable.ripple_background);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public String getValue() {
        return value;
    }

    public void setCheckedListener(CheckboxTextViewListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface CheckboxTextViewListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
