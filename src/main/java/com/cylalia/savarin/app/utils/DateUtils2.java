/*
 * Date and time helpers built on Joda-Time and the platform's Calendar and locale-dependent
 * DateFormat. They merge the calendar day of one instant with the clock time of another, compact a
 * Duration into a single unit, and render an instant relative to the current time.
 */
package com.cylalia.savarin.app.utils;

import android.content.Context;

import com.cylalia.savarin.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class DateUtils2 {

    /**
     * Takes year, month and day from time and hour, minute and second from date, drops
     * milliseconds, and returns the ISO 8601 text of the result in the default zone.
     */
    public static String mergeDateTimeString(long time, long date) {
        DateTime time1 = new DateTime(time), date1 = new DateTime(date);
        return new DateTime(time1.getYear(), time1.getMonthOfYear(), time1.getDayOfMonth(), date1.getHourOfDay(), date1.getMinuteOfHour(), date1.getSecondOfMinute()).toString();
    }

    public static String formatDuration(Duration duration) {
        // Picks one unit: under 60 minutes gives minutes, 1 to 23 hours gives whole hours, and
        // anything longer gives days; for example 90 minutes yields "1 h" and 30 hours yields "1
        // d".
        if (duration.getStandardMinutes() < 60) {
            return String.format("%d m", duration.getStandardMinutes());
        } else {
            if (duration.getStandardHours() < 1 || duration.getStandardHours() > 23) {
                return String.format("%d d", duration.getStandardDays());
            } else {
                return String.format("%d h", duration.getStandardHours());
            }
        }
    }

    /**
     * Same field split as mergeDateTimeString, but milliseconds are kept and the DateTime itself
     * is returned.
     */
    public static DateTime mergeDateTime(long time, long date) {
        DateTime time1 = new DateTime(time);
        DateTime date1 = new DateTime(date);
        return time1.withTimeAtStartOfDay().withTime(date1.getHourOfDay(), date1.getMinuteOfHour(), date1.getSecondOfMinute(), date1.getMillisOfSecond());
    }

    public static String formatRelativeTime(Context context, Date time) {
        if (time == null) {
            return "";
        } else {
            Calendar now, then = Calendar.getInstance();
            then.setTime(time);
            now = Calendar.getInstance();
            // A positive diff means time is in the future, a negative one in the past.
            long diff = then.getTimeInMillis() - now.getTimeInMillis();
            if (Math.abs(diff) < 3600 * 1000) {
                if (Math.abs(diff) < 1000) return context.getString(R.string.time_now);
                if (Math.abs(diff) < 60 * 1000) {
                    String p = context.getString(R.string.time_less_than, context.getResources().getQuantityString(R.plurals.time_i_minutes, 1));
                    if (diff < 0) return context.getString(R.string.time_ago, p);
                    else return context.getString(R.string.time_in, p);
                } else {
                    // Integer division truncates toward zero, so a diff of -150000 ms (2.5 minutes
                    // ago) gives -2 and reads as two minutes ago.
                    long minutes = diff / 60 / 1000;
                    String p = context.getResources().getQuantityString(R.plurals.time_x_minutes,
                            (int) Math.abs(minutes),
                            Math.abs(minutes));
                    if (minutes < 0) return context.getString(R.string.time_ago, p);
                    else return context.getString(R.string.time_in, p);
                }
            } else {
                boolean useOnlyDate = Math.abs(diff) > 30L * 24 * 3600 * 1000; // diff > 30 days

                // Beyond one hour, a time on the same calendar day as now shows only its clock
                // time, one more than 30 days away shows only a short date, and anything in
                // between shows a short date and time.
                if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
                        && now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) return formatTime(time);
                else if (useOnlyDate) {
                    DateFormat date = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
                    return date.format(then.getTime());
                } else {
                    final DateFormat dateTime = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT);
                    return dateTime.format(then.getTime());
                }
            }
        }
    }

    public static String formatTime(Date time) {
        return SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(time);
    }
}
