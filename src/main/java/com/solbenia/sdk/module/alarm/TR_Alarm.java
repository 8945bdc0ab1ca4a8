/*
 * Daily alarm trigger. getScheduleInfo finds the next occurrence of TIME and returns it in a
 * ScheduleInfo with a one-day interval and the REPEAT flag. onTimeout then fires the rule only
 * when today is one of the TRIGGER-DAYS. The weekday filter is therefore checked at each timeout
 * and never in the schedule, whose interval is always one day.
 */
package com.solbenia.sdk.module.alarm;

import android.app.AlarmManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

class TR_Alarm extends AbstractAlarmTrigger {

	@Override
	protected void declareParameters() {
		declareParameter("TIME", "CORE", "TIME", true);
		declareParameter("TRIGGER-DAYS", "CORE", "DAY-OF-WEEK-ARRAY", false);	
		declareParameter("REPEAT", "CORE", "BOOLEAN", true);			
	}
	
	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_alarm_com_c_alarm);
		ui_setIconResource_Normal(DrawableResourceIds.mod_alarm_com_c_alarm_normal);
		ui_setParameterTitleResource("TIME", ResourceIds.mod_alarm_com_c_alarm_par_time_title);
		ui_setParameterTitleResource("REPEAT", ResourceIds.mod_alarm_com_c_alarm_par_repeat_title);
		ui_setParameterTitleResource("TRIGGER-DAYS", ResourceIds.mod_alarm_com_c_alarm_par_trigger_days_title);
		ui_setParameterLabelIfNullResource("TRIGGER-DAYS", ResourceIds.mod_alarm_com_c_alarm_par_trigger_days_ifnull);
	}
	
	@Override
	protected ScheduleInfo getScheduleInfo(	String instanceId, Map<String,Object> parameters) {

		Integer time = (Integer)parameters.get("TIME");
		Boolean repeat = (Boolean)parameters.get("REPEAT");
		Calendar alarm = AlarmUtils.getClendar(time);
		// If today's TIME has already passed, the alarm moves to tomorrow: TIME 08:00 requested at
		// 09:15 yields 08:00 the next day. Adding to DAY_OF_YEAR also rolls over month and year
		// ends.
		if (System.currentTimeMillis() > alarm.getTimeInMillis())
			alarm.add(Calendar.DAY_OF_YEAR, 1);
		// REPEAT is passed through as is, and the spacing is AlarmManager.INTERVAL_DAY, which is
		// 86,400,000 ms.
		return new ScheduleInfo(repeat, true, true, alarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY);
	}
	
	@Override
	protected void onTimeout(String instanceId, Map<String,Object> parameters) {	
		Object[] triggerDays = (Object[]) parameters.get("TRIGGER-DAYS");
		// The fired rule gets an empty variable map, which matches the empty declareVariables.
		if (AlarmUtils.currentDayOfWeekIsInSet(triggerDays))
			trigger(instanceId, new HashMap<String,Object>());
	}
}
