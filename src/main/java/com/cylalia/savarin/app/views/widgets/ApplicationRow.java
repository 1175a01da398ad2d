/*
 * A list row that inflates a layout with a user picker, a media thumbnail and a comment text,
 * fills them from one Application, and passes the picker's checked changes on to its own listener,
 * naming this row as the source.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Application;

public class ApplicationRow extends RelativeLayout {
    private UserPickerRow userPicker;

    private MediaThumbnail thumbnail;
    private TextView commentText;

    private RowCheckedListener checkedChangeListener;

    private Application application;

    public interface RowCheckedListener {
        void onCheckedChanged(ApplicationRow row, boolean isChecked);
    }

    /**
     * Reads checkedChangeListener each time an event fires, so a listener set after construction
     * still gets events; while none is set, picker changes are dropped.
     */
    private UserPickerRow.RowCheckedListener pickerListener = new UserPickerRow.RowCheckedListener() {
        @Override
        public void onRowChecked(UserPickerRow row, boolean isChecked) {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(ApplicationRow.this, isChecked);
            }
        }
    };

    public ApplicationRow(Context context) {
        this(context, null);
    }

    public ApplicationRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicationRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before the findViewById calls below, because the child views exist only after
        // inflation.
        inflate(getContext(), R.layout.part_application_row, this);

        userPicker = (UserPickerRow) findViewById(R.id.user);
        userPicker.setCheckedChangeListener(pickerListener);

        thumbnail = (MediaThumbnail) findViewById(R.id.thumbnail);

        commentText = (TextView) findViewById(R.id.text_comment);
    }


    /**
     * application must not be null, since its getters are called straight away; the same object is
     * returned later by getApplication.
     */
    public void setApplication(Application application) {
        this.application = application;
        userPicker.setUser(this.application.getUser());
        thumbnail.setMedia(this.application.getMedia());
        commentText.setText(this.application.getMessage());
    }

    public Application getApplication() {
        return application;
    }

    public void setOnCheckedChangeLister(RowCheckedListener listener) {
        this.checkedChangeListener = listener;
    }

    public UserPickerRow getUserPicker() {
        return this.userPicker;
    }

    /**
     * Only hides the picker's checkbox; the stored application and the row listener are kept.
     */
    public void resetPicker() {
        userPicker.hideCheckbox();
    }
}
