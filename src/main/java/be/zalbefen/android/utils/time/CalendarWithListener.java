package be.zalbefen.android.utils.time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Listen on a Calendar data changed.
 * Calendar does not provide a listener
 */
public class CalendarWithListener {

	private ArrayList<Listener> mListeners;
	private Calendar mCalendar;
	
	public CalendarWithListener() {
		super();
		mListeners = new ArrayList<Listener>(2);
		mCalendar = Calendar.getInstance();
	}

	public void addListener(Listener toAdd) {
		// A listener is registered only once; adding it again does nothing.
		if(!mListeners.contains(toAdd)) {
			mListeners.add(toAdd);
		}
	}
	
	public void removeListener(Listener toRemove) {
		mListeners.remove(toRemove);
	}
	
	public int get(int field) {
		return mCalendar.get(field);
	}

	public long getTimeInMillis() {
		return mCalendar.getTimeInMillis();
	}

	public void set(int field, int value) {
		// Listeners run only when the field's value actually changes.
		if(get(field) != value) {
			mCalendar.set(field, value);
			
			// Listeners are called synchronously. They must not add or remove listeners here, or
			// the for-each iterator fails.
			for(Listener l : mListeners) {
				l.onCalendarChanged();
			}
		}
	}
	
	/**
	 * Get a copy of the date value for this calendar
	 */
	public Date getDate() { 
		// Calendar.getTime returns a new Date, so changing it leaves this calendar as it was.
		return mCalendar.getTime();
	}
	
	
	public static interface Listener {
		void onCalendarChanged();
	}
}
