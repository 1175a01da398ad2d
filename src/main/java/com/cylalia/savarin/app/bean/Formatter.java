package com.cylalia.savarin.app.bean;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the ids kept as strings and as longs, and the texts shown for distances and
 * dates.
 */
public class Formatter {

    /**
     * Null gives null.
     */
    public static String longToString(Long value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Null gives null.
     */
    public static Long parseLong(String value) {
        return value == null ? null : Long.valueOf(value);
    }

    /**
     * Meters under 1 km are rounded to whole meters ("350 m"), longer distances are shown in km
     * with one decimal ("1.2 km").
     */
    public static String formatDistance(double meters, Context context) {
        if (meters < 1000) {
            return String.format(Locale.getDefault(), "%d m", Math.round(meters));
        }
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000);
    }

    /**
     * Date and time of both ends; a range within one day shows the date once.
     */
    public static String formatDateRange(Date start, Date end, Context context) {
        return DateUtils.formatDateRange(context, start.getTime(), end.getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
