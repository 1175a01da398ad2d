/*
 * A checkable list row that shows a user's avatar, name and role next to a checkbox, which holds
 * the only check state. A click on the row toggles the checkbox, and the checkbox listener then
 * calls the optional RowCheckedListener and switches the highlight background. The constructor
 * reads styled attributes for background, padding, initial check, highlighting and checkbox
 * drawable, and resolves the horizontal padding before attaching the listeners. checkSilently and
 * uncheckSilently detach only the row listener while they change the state.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.User;

public class UserPickerRow extends RelativeLayout implements Checkable {

    /**
     * Called with the row and its new state each time the checkbox state changes, including
     * changes caused by a row click.
     */
    public interface RowCheckedListener {
        void onRowChecked(UserPickerRow row, boolean checked);
    }

    private RowCheckedListener checkedChangeListener;
    private boolean hasLeftPadding;
    private boolean hasRightPadding;
    private boolean highlightOnCheck;

    private User user;
    private TextView displayNameView;
    private UserAvatarCanvas avatarView;
    /**
     * Kept only for the caller, for example an adapter position; the row itself never reads it.
     */
    private int position;
    private TextView roleView;
    private CheckBox checkBox;

    /**
     * The horizontal paddings handed to setPadding; both start at 0 and are set from the padding
     * attributes.
     */
    int resolvedPaddingLeft;
    int resolvedPaddingRight;
    int resolvedPaddingTop;
    int resolvedPaddingBottom;

    /**
     * The row listener is called before the background changes: checked rows take the R.color.wip
     * background and unchecked rows turn white.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkedChangeListener != null) {
                checkedChangeListener.onRowChecked(UserPickerRow.this, isChecked);
            }
            if (highlightOnCheck) {
                if (isChecked) {
                    setBackgroundResource(R.color.wip);
                } else {
                    setBackgroundResource(android.R.color.white);
                }
            }
        }
    };

    /**
     * Row clicks go through toggle, so they end up in the same checkbox listener as a direct tap
     * on the box.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggle();
        }
    };

    public UserPickerRow(Context context) {
        this(context, null);
    }

    public UserPickerRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPickerRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hasLeftPadding = hasRightPadding = false;
        highlightOnCheck = true;

        inflate(getContext(), R.layout.part_user_picker_row, this);
        setBackgroundColor(Color.WHITE);
        displayNameView = (TextView) findViewById(R.id.displayName);
        avatarView = (UserAvatarCanvas) findViewById(R.id.avatar);
        roleView = (TextView) findViewById(R.id.text_role);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserPickerRow, defStyle, R.style.AppWidget_UserPickerRow);
        // getIndex returns an index into R.styleable.UserPickerRow, not an attribute id, so the
        // cases below are positions in that array.
        final int N = typedArray.getIndexCount();
        // -1 marks a padding attribute that was not given.
        int paddingLeft = -1, paddingTop = -1, paddingRight = -1, paddingBottom = -1;
        int padding = -1;
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    setBackground(typedArray.getDrawable(attr));
                    break;
                case 1:
                    padding = typedArray.getDimensionPixelSize(attr, -1);
                    resolvedPaddingLeft = padding;
                    resolvedPaddingRight = padding;
                    // A general padding counts as set on both sides, so the LTR branch below
                    // copies it into both resolved fields.
                    hasLeftPadding = hasRightPadding = true;
                    break;
                case 2:
                    paddingLeft = typedArray.getDimensionPixelSize(attr, -1);
                    resolvedPaddingLeft = paddingLeft;
                    hasLeftPadding = true;
                    break;
                case 3:
                    paddingTop = typedArray.getDimensionPixelSize(attr, -1);
                    break;
                case 4:
                    paddingRight = typedArray.getDimensionPixelSize(attr, -1);
                    resolvedPaddingRight = paddingRight;
                    hasRightPadding = true;
                    break;
                case 5:
                    paddingBottom = typedArray.getDimensionPixelSize(attr, -1);
                    break;
                case 6:
                    // The initial check is applied before the checkbox listener is attached, so it
                    // notifies no one and does not highlight the row.
                    checkBox.setChecked(typedArray.getBoolean(attr, false));
                    break;
                case 8:
                    highlightOnCheck = typedArray.getBoolean(attr, true);
                    break;
                case 9:
                    checkBox.setButtonDrawable(typedArray.getResourceId(attr, 0));
                    break;
            }
        }
        resolvedPaddingTop = Integer.MIN_VALUE;
        resolvedPaddingBottom = Integer.MIN_VALUE;
        // A general padding overrides every side
        if (padding >= 0) {
            resolvedPaddingLeft = padding;
            resolvedPaddingRight = padding;
            paddingRight = padding;
            paddingTop = padding;
            paddingLeft = padding;
            paddingBottom = padding;
        }
        // In RTL, a side value replaces the resolved one only when it is non-negative. In LTR, any
        // side whose flag is set takes its value. When no horizontal attribute is given, both
        // resolved fields stay 0, so the sides get zero padding.
        if (ViewUtils.isLayoutRtl(this)) {
            resolvedPaddingLeft = paddingLeft < 0 ? resolvedPaddingLeft : paddingLeft;
            resolvedPaddingRight = paddingRight < 0 ? resolvedPaddingRight : paddingRight;
        } else {
            if (hasLeftPadding) {
                resolvedPaddingLeft = paddingLeft;
            }
            if (hasRightPadding) {
                resolvedPaddingRight = paddingRight;
            }
        }
        /*
            Set real paddings
         */
        setPadding(resolvedPaddingLeft, paddingTop < 0 ? getPaddingTop() : paddingTop, resolvedPaddingRight, paddingBottom < 0 ? getPaddingBottom() : paddingBottom);

        typedArray.recycle();
        /*
            Set listeners
         */
        setOnClickListener(clickListener);
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // The highlight for a row that starts checked is set by hand because the listener missed
        // the initial check.
        if (highlightOnCheck && checkBox.isChecked()) {
            setBackgroundResource(R.color.wip);
        }
    }

    public void setCheckboxBackgroundResource(int resId) {
        checkBox.setButtonDrawable(resId);
    }

    /**
     * A null user shows the R.string.wip_music text with an empty role, and clears the avatar
     * image and ring colour. Otherwise the status string is used both for the role text and for
     * the ring colour.
     */
    public void setUser(User u) {
        if (u == null) {
            user = null;
            displayNameView.setText(R.string.wip_music);
            roleView.setText("");
            avatarView.setImageUrl(null);
            avatarView.setStatus(null);
        } else {
            user = u;
            avatarView.setImageUrl(user.realmGet$avatar_url());
            avatarView.setStatus(user.getStatus());
            displayNameView.setText(user.realmGet$display_name());
            roleView.setText(user.getStatus());
        }
    }

    public User getUser() {
        return this.user;
    }

    public int getPosition() {
        return this.position;
    }

    public void setCheckedChangeListener(RowCheckedListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Checks the row without notifying the row listener
    public void checkSilently() {
        RowCheckedListener temp = null;
        if (checkedChangeListener != null) {
            temp = checkedChangeListener;
        }
        // Only the row listener is removed, so the checkbox listener still runs and the highlight
        // background still follows the new state.
        setCheckedChangeListener(null);
        setChecked(true);
        if (temp != null) {
            setCheckedChangeListener(temp);
        }
    }

    // Unchecks the row without notifying the row listener
    public void uncheckSilently() {
        RowCheckedListener temp = null;
        if (checkedChangeListener != null) {
            temp = checkedChangeListener;
        }
        setCheckedChangeListener(null);
        setChecked(false);
        if (temp != null) {
            setCheckedChangeListener(temp);
        }
    }

    @Override
    public boolean isSelected()
    {
        // This reports the checkbox's selected state, not its checked state.
        return checkBox.isSelected();
    }

    @Override
    public void setChecked(boolean checked)
    {
        // CompoundButton calls its listener only when the value really changes, so setting the
        // current state again notifies no one.
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked()
    {
        return checkBox.isChecked();
    }

    @Override
    public void toggle()
    {
        checkBox.setChecked(!checkBox.isChecked());
    }

    public void hideCheckbox() {
        // Only the box is hidden; a row click still toggles the hidden checkbox and notifies the
        // listener.
        checkBox.setVisibility(GONE);
    }
}
