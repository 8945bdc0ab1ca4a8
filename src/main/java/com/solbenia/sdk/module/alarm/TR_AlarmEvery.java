/*
 * Interval trigger: INTERVAL is a duration in seconds. The first timeout is scheduled that long
 * after now, and the same spacing is returned as the interval, with REPEAT passed through. Each
 * timeout fires the rule with no variables and, unlike TR_Alarm, with no weekday filter.
 */
package com.solbenia.sdk.module.alarm;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;

import java.util.HashMap;
import java.util.Map;

class TR_AlarmEvery extends AbstractAlarmTrigger {
	
	@Override
	protected void declareParameters() {
		declareParameter("INTERVAL", "CORE", "DURATION", true);
		declareParameter("REPEAT", "CORE", "BOOLEAN", true);				
	}
	
	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_alarm_com_c_alarm_every);
		ui_setParameterTitleResource("REPEAT", ResourceIds.mod_alarm_com_c_alarm_par_trigger_countdown);
		ui_setIconResource_Normal(DrawableResourceIds.mod_alarm_com_c_alarm_every_normal);
		ui_setParameterTitleResource("INTERVAL", ResourceIds.mod_alarm_com_c_alarm_every_par_duration_title);
	}
	
	@Override
	protected ScheduleInfo getScheduleInfo(	String instanceId, Map<String,Object> parameters) {
		Integer secs = (Integer)parameters.get("INTERVAL");
		// Multiplying by the long 1000L keeps large intervals from overflowing int. For example,
		// 3,000,000 s is 3,000,000,000 ms, which exceeds 2,147,483,647.
		long intervalInMillisecs = secs * 1000L;
		Boolean repeat = (Boolean)parameters.get("REPEAT");
		return new ScheduleInfo(repeat, true, true, System.currentTimeMillis() + intervalInMillisecs, intervalInMillisecs);
	}
	
	@Override
	protected void onTimeout(String instanceId, Map<String,Object> parameters) {
			trigger(instanceId, new HashMap<String,Object>());		
	}
}
