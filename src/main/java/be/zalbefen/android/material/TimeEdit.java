/*
 * Time-of-day field built on the shared date-time edit: it formats with the default time format,
 * picks through a 24-hour time picker dialog and parses typed text back into a time. The dialog is
 * built lazily on the first showPicker call, seeded with the current time, and moved to the stored
 * hour and minute whenever it opens. Both picking and parsing change only the time fields and keep
 * the stored date, or today when nothing is stored.
 */
package be.zalbefen.android.material;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimeEdit extends DateTimeEdit {

    /**
     * Null until the first showPicker call; reused after that.
     */
    TimePickerDialog dialog;

    public TimeEdit(Context context) {
        super(context);
    }

    public TimeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected DateFormat getDefaultDateFormat() {
        return DateFormat.getTimeInstance();
    }

    @Override
    public void showPicker() {
        initListeners();
        // Without a stored value the dialog keeps the time it last showed.
        if (getTimeMs() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getTimeMs());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            dialog.updateTime(hour, minute);
        }
        dialog.show();
    }

    private void initListeners() {
        if (dialog == null) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The final true argument asks for a 24-hour display.
            dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Starting from the stored value keeps its date; with none, today is used.
                    Calendar calendar = Calendar.getInstance();
                    if (getTimeMs() != null) {
                        calendar.setTimeInMillis(getTimeMs());
                    }
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    // Seconds are zeroed so a picked time is whole minutes; milliseconds come from
                    // the starting value.
                    calendar.set(Calendar.SECOND, 0);
                    try {
                        calendar.getTimeInMillis();
                    } catch (IllegalArgumentException e) {
                        // ignored
                    }

                    setTimeMs(calendar.getTimeInMillis());
                }
            }, hour, minute, true);

        }
    }

    /**
     * Bounds are only stored; this dialog does not read them.
     */
    @Override
    public void setMinDate(Long minDate) {
        super.setMinDate(minDate);
    }

    @Override
    public void setMaxDate(Long maxDate) {
        super.setMaxDate(maxDate);
    }

    @Override
    public boolean parseText2() {
        Log.e("WIP", "TimeEdit#parseText()");
        String text = getText().toString().trim();
        if (text.length() == 0) {
            setTimeMs(null);
        } else {
            try {
                Date date = getDateFormat().parse(text);
                Calendar newCal = Calendar.getInstance();
                if (getTimeMs() != null) {
                    newCal.setTimeInMillis(getTimeMs());
                }
                Calendar parsedCal = Calendar.getInstance();
                parsedCal.setTime(date);
                newCal.set(Calendar.HOUR_OF_DAY, parsedCal.get(Calendar.HOUR_OF_DAY));
                newCal.set(Calendar.MINUTE, parsedCal.get(Calendar.MINUTE));
                setTimeMs(newCal.getTimeInMillis());
            } catch (ParseException e) {
                Log.e("WIP", "TimeEdit#parseText() error while parsing " + e);
                setError("parse error");
                return false;
            }
        }
        return true;
    }

}
