/*
 * Serializable description of one alarm schedule, which AbstractAlarmTrigger turns into an
 * AlarmManager call and also places inside the alarm intent. repeat chooses between a one-off and
 * a repeating alarm, and exact is consulted only for repeating ones. wakeUp selects RTC_WAKEUP
 * over RTC, so triggerAtTime is wall-clock milliseconds since the epoch.
 */
package com.solbenia.sdk.engine;

import java.io.Serializable;

public class ScheduleInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The two-argument constructor keeps these defaults, giving a repeating, exact, wake-up alarm.
	 */
	private boolean repeat = true;
	private boolean exact = true;
	private boolean wakeUp = true;
	private Long triggerAtTime;
	/**
	 * Boxed so a one-off schedule can leave it null; it is unboxed only when repeat is true.
	 */
	private Long interval;

	public ScheduleInfo(Long triggerAtTime, Long interval) {
		super();
		this.triggerAtTime = triggerAtTime;
		this.interval = interval;
	}

	public ScheduleInfo(boolean repeat, boolean exact, boolean wakeUp, Long triggerAtTime, Long interval) {
		super();
		this.repeat = repeat;
		this.exact = exact;
		this.wakeUp = wakeUp;
		this.triggerAtTime = triggerAtTime;
		this.interval = interval;
	}
	public boolean isRepeat() {
		return repeat;
	}
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}
	public boolean isExact() {
		return exact;
	}
	public void setExact(boolean exact) {
		this.exact = exact;
	}
	public boolean isWakeUp() {
		return wakeUp;
	}
	public void setWakeUp(boolean wakeUp) {
		this.wakeUp = wakeUp;
	}
	public Long getTriggerAtTime() {
		return triggerAtTime;
	}
	public void setTriggerAtTime(Long triggerAtTime) {
		this.triggerAtTime = triggerAtTime;
	}
	public Long getInterval() {
		return interval;
	}
	public void setInterval(Long interval) {
		this.interval = interval;
	}

	public static ScheduleInfo singleExecution(long triggerAtTime) {
		return new ScheduleInfo(false, true, true, triggerAtTime, null);
	}

	public static ScheduleInfo inexactRepeatEvery(long interval) {
		// Starts at the current time, so the first firing is due at once.
		return new ScheduleInfo(true, false, true, System.currentTimeMillis(), interval);
	}

	public static ScheduleInfo repeatEvery(long interval) {
		return new ScheduleInfo(true, true, true, System.currentTimeMillis(), interval);
	}
}
