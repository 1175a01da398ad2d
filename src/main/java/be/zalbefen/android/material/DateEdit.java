/*
 * Date-only field built on the shared date-time edit: it formats values with the default date
 * format, picks them through a date picker dialog and parses typed text back into a date. The
 * dialog is built lazily on the first showPicker call, seeded with today, and then moved to the
 * stored value each time it opens. Both the picker and text parsing replace only year, month and
 * day, so any time of day already stored is kept. Min and max bounds are stored by the base class
 * and pushed into the dialog's picker when it is built or while it exists.
 */
package be.zalbefen.android.material;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateEdit extends DateTimeEdit {

    /**
     * Null until the first showPicker call; reused across later shows.
     */
    DatePickerDialog dialog;

    public DateEdit(Context context) {
        super(context);
    }

    public DateEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected DateFormat getDefaultDateFormat() {
        return DateFormat.getDateInstance();
    }

    @Override
    public void showPicker() {
        // Must run first, since the dialog does not exist until initListeners builds it.
        initListeners();
        // With no stored value the dialog keeps the date it last showed, or today when just built.
        if (getTimeMs() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getTimeMs());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dialog.updateDate(year, month, day);
        }
        dialog.show();

    }

    private void initListeners() {
        if (dialog == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Starting from the stored value keeps its time of day; with none, the current
                    // time of day is used.
                    Calendar calendar = Calendar.getInstance();
                    if (getTimeMs() != null) {
                        calendar.setTimeInMillis(getTimeMs());
                    }
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    try {
                        calendar.getTimeInMillis();
                    } catch (IllegalArgumentException e) {
                        // ignored
                    }
                    // setTimeMs also mirrors the value into any linked peer and refreshes the
                    // text.
                    setTimeMs(calendar.getTimeInMillis());
                    // Moves focus to the view set as next forward focus, so a form can advance
                    // after a pick; if that view is not found, focus stays here.
                    int nextId = getNextFocusForwardId();
                    View nextView = getRootView().findViewById(nextId);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                }
            }, year, month, day);

            // Bounds are applied here only when the dialog is built; later changes go through the
            // setters below.
            if (getMaxDate() != null) {
                dialog.getDatePicker().setMaxDate(getMaxDate());
            }
            if (getMinDate() != null) {
                dialog.getDatePicker().setMinDate(getMinDate());
            }

        }
    }

    @Override
    public void setMinDate(Long minDate) {
        super.setMinDate(minDate);
        // Keeps the dialog's bounds in step once it exists. Before that, initListeners applies the
        // stored bounds. Clearing a bound drops the dialog so that the next show builds it again.
        if (dialog != null) {
            if (minDate != null) {
                dialog.getDatePicker().setMinDate(minDate);
            } else {
                dialog = null;
            }
        }
    }

    @Override
    public void setMaxDate(Long maxDate) {
        // Mirrors setMinDate for the upper bound.
        super.setMaxDate(maxDate);
        if (dialog != null) {
            if (maxDate != null) {
                dialog.getDatePicker().setMaxDate(maxDate);
            } else {
                dialog = null;
            }
        }
    }

    @Override
    public boolean parseText2() {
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
                newCal.set(Calendar.YEAR, parsedCal.get(Calendar.YEAR));
                newCal.set(Calendar.MONTH, parsedCal.get(Calendar.MONTH));
                newCal.set(Calendar.DAY_OF_MONTH, parsedCal.get(Calendar.DAY_OF_MONTH));
                setTimeMs(newCal.getTimeInMillis());
            } catch (ParseException e) {
                Log.e("WIP", "DateEdit#parseText() error while parsing " + e);
                setError("parse error");
                return false;
            }
        }
        // Rewrites the text in the format's own style, so a loosely typed date is shown normalized
        // and the text counts as synced again.
        updateText();
        return true;
    }
}
