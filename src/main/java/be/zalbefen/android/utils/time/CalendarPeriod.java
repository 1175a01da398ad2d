package be.zalbefen.android.utils.time;

import android.content.res.Resources;

import be.zalbefen.android.utils.R;

import java.util.Calendar;
import java.util.Date;

/** <p>Compute difference between a reference and a marker : 
* in number of year, months, days, etc. or</p>
* <ul>
*  <li>in both direction (origin in past or marker in past)</li>
*  <li>taking only a fraction of the origin points</li>
* </ul>
* Allows to get the relative time with large scale 
* (1 month instead of 30 days, 1 year instead of 365 days)
 */
public class CalendarPeriod  {
	
	/**
	 * These values equal the TimeUnit indexes used in composition.
	 */
	public static final int COMPONENT_DAYS = 4;
	public static final int COMPONENT_HOURS = 3;
	public static final int COMPONENT_MIN = 2;
	public static final int COMPONENT_MONTHS = 6;
	public static final int COMPONENT_MS = 0;
	public static final int COMPONENT_SEC = 1;
	public static final int COMPONENT_WEEKS = 5;
	public static final int COMPONENT_YEARS = 7;
	
	public final Calendar marker;
	public final Calendar ref;
	
	/**
	 * One slot per TimeUnit, indexed by TimeUnit.index(). Component.SIZE must match the number of
	 * TimeUnit values.
	 */
	private final float[] composition = new float[Component.SIZE];
	
	private CalendarPeriod(Calendar marker, Calendar ref) {
		this.marker = marker;
		this.ref = ref;
	}
	
	private CalendarPeriod(Calendar marker) {
		// The reference is now, in the marker's time zone.
		this(marker, Calendar.getInstance(marker.getTimeZone()));
	}
	
	
	/**
	 * Create a diff from now
	 * @see CalendarPeriod#compute(Calendar, TimeUnit)
	 */
	public static CalendarPeriod compute(Date date) {
		return compute(date, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Create a diff from now  
	 * @see CalendarPeriod#compute(Calendar, TimeUnit)
	 */
	public static CalendarPeriod compute(Date date, TimeUnit minimalUnit) {
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		
		return compute(now, minimalUnit);
	}
	
	/**
	 * Difference between a date and now (the reference is now)
	 * 
	 * @param date the marker, positive components if it is in the future
	 * @param minimalUnit the smallest unit that is computed
	 * @return the difference
	 */
	public static CalendarPeriod compute(Calendar date, TimeUnit minimalUnit ) {
		
		CalendarPeriod period = new CalendarPeriod(date);
		Calendar ref = period.ref;
		
		// whole months between the marker and the reference
		int diff = (date.get(Calendar.YEAR) - ref.get(Calendar.YEAR)) * 12
				+ (date.get(Calendar.MONTH) - ref.get(Calendar.MONTH));
		
		// the last month is not complete if a smaller field goes the other way
		boolean overdue = false;
		// A smaller field moving against diff means the last month is not complete. Fields are
		// checked only down to minimalUnit. With diff 4, marker day 5 and reference day 20, (5 -
		// 20) * 4 < 0, so diff becomes 3.
		if(minimalUnit.index() <= TimeUnit.DAYS.index() && date.get(Calendar.DAY_OF_MONTH) != ref.get(Calendar.DAY_OF_MONTH)) {
			overdue = (date.get(Calendar.DAY_OF_MONTH) - ref.get(Calendar.DAY_OF_MONTH)) * diff < 0;
		} else if(minimalUnit.index() <= TimeUnit.HOURS.index() && date.get(Calendar.HOUR_OF_DAY) != ref.get(Calendar.HOUR_OF_DAY)) {
			overdue = (date.get(Calendar.HOUR_OF_DAY) - ref.get(Calendar.HOUR_OF_DAY)) * diff < 0;
		} else if(minimalUnit.index() <= TimeUnit.MINUTES.index() && date.get(Calendar.MINUTE) != ref.get(Calendar.MINUTE)) {
			overdue = (date.get(Calendar.MINUTE) - ref.get(Calendar.MINUTE)) * diff < 0;
		} else if(minimalUnit.index() <= TimeUnit.SECONDS.index() && (date.get(Calendar.SECOND) - ref.get(Calendar.SECOND)) * diff < 0) {
			overdue = true;
		}
		
		if(overdue) {
			diff += (diff > 0) ? -1 : 1;
		}
		
		// from the months count, we can obtain years and months
		period.composition[TimeUnit.YEARS.index()] = (Math.abs(diff) >= 12) ? diff / 12f : 0;
		if(minimalUnit.index() >= TimeUnit.YEARS.index()) return period;

		// The remainder keeps the sign: -14 % 12 is -2.
		period.composition[TimeUnit.MONTHS.index()] = diff % 12;
		if(minimalUnit.index() >= TimeUnit.MONTHS.index()) return period;
		
		// going from here needs milliseconds part

		long refTime;
		if(diff == 0) {
			refTime = date.getTimeInMillis();
		} else {
			// The marker is moved back by the whole months so only the remainder is left in
			// milliseconds. It is then restored, because the caller's Calendar is changed in
			// place.
			long initialTime = date.getTimeInMillis();
			date.add(Calendar.MONTH, -diff);
			refTime = date.getTimeInMillis();
			// restore initial data
			date.setTimeInMillis(initialTime);
		}

		// A float keeps about seven significant digits, so large differences lose their lowest
		// milliseconds.
		float timeDiff = refTime - ref.getTimeInMillis();
		
		// Divisors take ms to seconds, minutes, hours, days and weeks. Each slot gets the
		// remainder, and the division is not whole. 90000 ms gives seconds 30, then minutes 1.5.
		int[] units = {1000, 60, 60, 24, 7};
		for(int i = 0 ; i < units.length ; i++) {
			if(minimalUnit.index() <= i) {
				period.composition[i] = timeDiff % units[i];
			}
			// Stops once the rest is below the next divisor, so larger slots stay 0.
			if(Math.abs(timeDiff) < units[i]) {
				return period;
			}
			timeDiff /= units[i];
		}

		// After the loop timeDiff is in weeks. It is stored only beyond one week.
		if(Math.abs(timeDiff) > 1 && minimalUnit.index() <= TimeUnit.WEEKS.index()) {
			period.composition[TimeUnit.WEEKS.index()] = timeDiff;
		}
		
		return period;
	}
	
	/// Utility methods
	public static String computeMainString(Date date, Resources res) {
		CalendarPeriod period = compute(date);
		// A date equal to now has no main component to name.
		if(period.isNow()) {
			return res.getString(R.string.general_now);
		}
		return period.toString(period.getMainComponent(), res);
	}
	
	public TimeUnit getMainComponent() {
		// The largest non-zero unit wins. All zero gives null, which isNow reports.
		for(int i = TimeUnit.maxIndex() ; i >= 0; i--) {
			if(composition[i] != 0) return TimeUnit.values()[i];
		}
		return null;
	}
	
	public float getComponent(TimeUnit component) {
		return composition[component.index()];
	}
	
	public String toString(TimeUnit component, Resources res) {
		if(component == null) {
			throw new NullPointerException();
		}
		return toString(new TimeUnit[]{component}, res);
	}
	
	public String toString(TimeUnit[] component, Resources res) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for(; i < component.length; i++) {
			sb.append(componentToString(component[i], res));
			// Three parts give "a, b and c"; two give "a and b".
			if(i < component.length - 2) {
				sb.append(", ");
			} else if(i < component.length - 1) {
				sb.append(" and ");
			}
		}
		
		// The sign of the main component picks the past or future string. An all-zero period uses
		// the future one.
		if(isPassed()) {
			return res.getString(R.string.period_past, sb.toString());
		} else {
			return res.getString(R.string.period_future, sb.toString());
		}
	}
	
	public String componentToString(TimeUnit component, Resources res) {
		int choiceRes = -1;
		switch(component) {
		case YEARS :
			choiceRes = R.plurals.years; break;
		case MONTHS :
			choiceRes = R.plurals.months; break;
		case WEEKS :
			choiceRes = R.plurals.weeks; break;
		case DAYS :
			choiceRes = R.plurals.days; break;
		case HOURS :
			choiceRes = R.plurals.hours; break;
		case MINUTES :
			choiceRes = R.plurals.minutes; break;
		case SECONDS :
			choiceRes = R.plurals.seconds; break;
		case MILLISECONDS :
			choiceRes = R.plurals.milliseconds; break;
		}
		
		// The number shown is the absolute value, truncated to an int.
		return res.getQuantityString(choiceRes, CalendarPeriod.getPluralValue(getComponent(component)), Math.abs((int) getComponent(component)));
	}
	
	public boolean isNow() {
		return getMainComponent() == null;
	}

	public boolean isPassed() {
		TimeUnit main = getMainComponent(); 
		return main != null && getComponent(main) < 0;
	}
	
	public boolean isFuture() {
		TimeUnit main = getMainComponent(); 
		return main != null && getComponent(main) > 0;
	}
	
	public static int getPluralValue(double value) {
		// Only 1 or 2 reach getQuantityString.
		return value == 1 || value == 0 ? 1 : 2;
	}
	
	public enum TimeUnit {
		MILLISECONDS(0),
		SECONDS(1),
		MINUTES(2),
		HOURS(3),
		DAYS(4),
		WEEKS(5),
		MONTHS(6),
		YEARS(7)
		;
		
		final int mIndex;
		
		private TimeUnit(int index) {
			mIndex = index;
		}
		
		public int index() {
			return mIndex;
		}
		
		static int maxIndex() {
			return size() - 1;
		}
		
		static int size() {
			return values().length;
		}
	}
	
	public static @interface Component {
		int SIZE = 8;
	}
}
