package be.zalbefen.android.utils.time;

import java.util.Calendar;

/** Data groups based on the Calendar */
public class CalendarGroup {

	private CalendarGroup(float frequency, int filterMask) {
	}
	
	/**
	 * Returns null for every calendar; the constructor keeps neither argument.
	 */
	public static CalendarGroup getCalendarGroup(Calendar c) {
		return null;
	}
}
