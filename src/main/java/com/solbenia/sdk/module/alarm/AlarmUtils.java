/*
 * Time helpers for the alarm module that work in milliseconds since local midnight: they build a
 * calendar from such a value, read the current one, and test today's weekday against a set.
 */
package com.solbenia.sdk.module.alarm;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmUtils {
	
	/**
	 * Resets today to midnight in the default time zone and then adds the offset, so 3,600,000
	 * gives 01:00 today; an offset beyond one day rolls into later days.
	 */
	public static Calendar getClendar(int time) {
		Calendar alarm = GregorianCalendar.getInstance();
		alarm.set(Calendar.HOUR_OF_DAY, 0);
		alarm.set(Calendar.MINUTE, 0);
		alarm.set(Calendar.SECOND, 0);
		alarm.set(Calendar.MILLISECOND, 0);
		alarm.add(Calendar.MILLISECOND, time);
		return alarm;
	}	

	/**
	 * A null set means every day and returns true, while an empty array returns false; each
	 * element must be an Integer or the cast fails.
	 */
	public static boolean currentDayOfWeekIsInSet(Object[] dayOfWeeekSet) {
		boolean inSet = false;
		int currentDayOfWeek = GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (dayOfWeeekSet != null) {
			for (Object o : dayOfWeeekSet) {
				Integer dayOfWeek = (Integer) o;
				// Elements count from 0 while Calendar.DAY_OF_WEEK counts from Sunday = 1, so an
				// element of 0 matches Sunday.
				inSet = inSet || (dayOfWeek+1 == currentDayOfWeek);
			}
		}
		else {
			inSet = true;
		}
		
		return inSet;
	}
	
	public static int getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		int millisecs = calendar.get(Calendar.MILLISECOND);
		// For example, 01:02:03.004 gives 4 + 1000 × (3 + 60 × (2 + 60 × 1)) = 3,723,004.
		return millisecs+1000*(seconds+60*(minutes+60*hours));
	}		
	
}
