/*
 * Checks Formatter's text for distances and date ranges, using Robolectric's application context
 * for resources and locale.
 */
package com.cylalia.savarin.app.bean;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void distancesInMetersThenKilometers() {
        // Below 1000 the value is rounded to whole meters (350.4 gives 350 m); from 1000 up it is
        // shown in kilometres with one decimal, so 1234 gives 1.2 km and 12000 gives 12.0 km.
        assertEquals("350 m", Formatter.formatDistance(350.4, context));
        assertEquals("999 m", Formatter.formatDistance(999.2, context));
        assertEquals("1.2 km", Formatter.formatDistance(1234, context));
        assertEquals("12.0 km", Formatter.formatDistance(12000, context));
    }

    @Test
    public void dateRangeOfOneDayShowsTheDateOnce() {
        // Calendar.getInstance uses the default time zone and locale, and the milliseconds of
        // "now" stay set.
        Calendar start = Calendar.getInstance();
        start.set(2017, Calendar.JUNE, 1, 18, 30, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, 21);
        end.set(Calendar.MINUTE, 0);

        String text = Formatter.formatDateRange(start.getTime(), end.getTime(), context);
        assertTrue(text, text.contains("6:30"));
        assertTrue(text, text.contains("9:00"));
        // Equal first and last positions mean "Jun 1" appears at most once in a same-day range.
        assertEquals(text, text.indexOf("Jun 1"), text.lastIndexOf("Jun 1"));

        // Moving the end to the next day makes the range span two dates, each of which must now
        // appear.
        end.add(Calendar.DAY_OF_MONTH, 1);
        String twoDays = Formatter.formatDateRange(start.getTime(), end.getTime(), context);
        assertTrue(twoDays, twoDays.contains("Jun 1") && twoDays.contains("Jun 2"));
    }
}
