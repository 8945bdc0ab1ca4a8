/*
 * Holds scheduling settings: a start time, an optional repeat interval and three flags for
 * repeating, exact timing and waking up. The factories set the start time from
 * System.currentTimeMillis, so it is epoch milliseconds. The two-argument constructor leaves all
 * three flags true.
 */
package com.solbenia.engine;

import java.io.Serializable;

public class ScheduleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean repeat = true;
	private boolean exact = true;
	private boolean wakeUp = true;
	/**
	 * Boxed so it can be null; singleExecution leaves interval null because nothing repeats.
	 */
	private Long triggerAtTime;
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

	/*
	 * static factory methods
	 */
	public static ScheduleInfo singleExecution(long triggerAtTime) {
		// Sets repeat to false and leaves exact and wakeUp true.
		return new ScheduleInfo(false, true, true, triggerAtTime, null);
	}

	/**
	 * Starts now and repeats with exact set to false. Example: inexactRepeatEvery(60000) at time T
	 * gives start T, interval 60000, repeat and wakeUp true.
	 */
	public static ScheduleInfo inexactRepeatEvery(long interval) {
		return new ScheduleInfo(true, false, true, System.currentTimeMillis(), interval);
	}

	/**
	 * Like inexactRepeatEvery, but with exact set to true.
	 */
	public static ScheduleInfo repeatEvery(long interval) {
		return new ScheduleInfo(true, true, true, System.currentTimeMillis(), interval);
	}
}
