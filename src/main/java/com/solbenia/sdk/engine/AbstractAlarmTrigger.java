/*
 * Schedules and cancels AlarmManager alarms per rule and turns each alarm into an onTimeout call
 * on a dedicated thread. invoke registers an AlarmThread in AlarmThreadPool, then sets an alarm
 * whose broadcast goes to AlarmBasedTriggerReceiver carrying the thread key and the ScheduleInfo;
 * the receiver later wakes that thread. revoke removes the thread and cancels the alarm by
 * rebuilding a matching PendingIntent. trigger posts to a handler so the base-class trigger runs
 * on the thread that constructed this object.
 */
package com.solbenia.sdk.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import java.util.Map;

/**
 * A {@link Trigger} which, when active, is woken up by alarms scheduled through the {@link AlarmManager}.
 *
 */
public abstract class AbstractAlarmTrigger extends Trigger {
	
	private TriggerHandler triggerHandler;
	
	/**
	 * Handler's no-argument constructor binds to the current thread's Looper. Subclasses must
	 * therefore be constructed on a thread that has one, and trigger later dispatches to that
	 * thread.
	 */
	public AbstractAlarmTrigger() {
		triggerHandler = new TriggerHandler(this);
	}
	
	/**
	 * Return a {@link ScheduleInfo} with the information about schedule.
	 * @param ruleId rule identifier
	 * @param ruleParams rule params
	 * @return {@link ScheduleInfo} with the information about schedule
	 */
	protected abstract ScheduleInfo getScheduleInfo(String ruleId, Map<String,Object> ruleParams);

	protected AlarmManager getAlarmManager() {
		return (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
	}
	
	@Override
	protected final void invoke(String ruleId, Map<String, Object> ruleParams) {
		String key = AlarmThreadPool.getInstance().addAlarmThread(this, ruleId, ruleParams);

		int type;
		ScheduleInfo sInfo = getScheduleInfo(ruleId, ruleParams);

		Intent intent = new Intent(getContext(), AlarmBasedTriggerReceiver.class);
		intent.putExtra(AlarmBasedTriggerReceiver.EXTRA_THREAD_KEY, key);
		Bundle bundle = new Bundle();
		bundle.putSerializable(AlarmBasedTriggerReceiver.EXTRA_SCHEDULE_INFO, sInfo);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
			
		intent.putExtra(AlarmBasedTriggerReceiver.EXTRA_SCHEDULE_INFO_BUNDLE, bundle);
		// Using the rule id as intent data keeps each rule's PendingIntent distinct, since
		// PendingIntent matching compares data but ignores extras.
		intent.setData(Uri.parse(ruleId));
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same rule, so invoking again
		// replaces its alarm with one carrying the new key and schedule.
		PendingIntent pIntent = PendingIntent.getBroadcast(getContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		if(sInfo.isWakeUp())
			type = AlarmManager.RTC_WAKEUP;
		else
			type = AlarmManager.RTC;

		// The interval is only unboxed in the repeating branches, and exact is only consulted
		// there. singleExecution leaves the interval null, and that null is never read because
		// such schedules go to set().
		if(sInfo.isRepeat()) {
			if(sInfo.isExact())
				getAlarmManager().setRepeating(type, sInfo.getTriggerAtTime(), sInfo.getInterval(), pIntent);
			else
				getAlarmManager().setInexactRepeating(type, sInfo.getTriggerAtTime(), sInfo.getInterval(), pIntent);
		} else {
			getAlarmManager().set(type, sInfo.getTriggerAtTime(), pIntent);
		}
	}
	
	@Override
	protected final void revoke(String ruleId) {
		AlarmThreadPool.getInstance().removeAlarmThread(this, ruleId);
		Intent intent = new Intent(getContext(), AlarmBasedTriggerReceiver.class);
		intent.setData(Uri.parse(ruleId));
		PendingIntent pIntent = PendingIntent.getBroadcast(getContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Cancel finds the alarm set by invoke because both intents share component, data and
		// request code 1; flags and extras take no part in the match.
		getAlarmManager().cancel(pIntent);
		onRevoked(ruleId);
	}
	
	/**
	 * Hook called after the thread is removed and the alarm cancelled; does nothing by default.
	 */
	protected void onRevoked(String ruleId) {
		
	}
	
	@Override
	public void trigger(String ruleId,
			Map<String, Object> ruleParams) {
		// The message carries the rule id in its data bundle and the params map as obj, which
		// TriggerHandler unpacks.
		Message msg = triggerHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString(TriggerHandler.DATA_RULE_ID, ruleId);
		msg.setData(bundle);
		msg.obj = ruleParams;
		triggerHandler.sendMessage(msg);
	}
	
	/**
	 * Runs the base-class trigger directly on the calling thread; TriggerHandler calls it when the
	 * posted message is handled.
	 */
	protected void synchronousTrigger(String ruleId,
			Map<String, Object> ruleParams) {
		super.trigger(ruleId, ruleParams);
	}

	/**
	 * The actions to do when the scheduled alarm fires.
	 * @param ruleId rule identifier
	 * @param ruleParams rule params
	 */
	protected abstract void onTimeout(String ruleId, Map<String,Object> ruleParams);
	
	
}
