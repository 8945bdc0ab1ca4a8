/*
 * Condition that holds when the current time of day lies within BEGIN to END, in milliseconds
 * since midnight as AlarmUtils computes them, on the optional TRIGGER-DAYS weekdays. The
 * parameters declared here are read back by the same names in invoke, so the keys must match in
 * both places.
 */
package com.solbenia.sdk.module.alarm;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;

import java.util.Map;

class CC_TimeBetween extends ConditionChecker {

	@Override
	protected void declareParameters() {
		declareParameter("BEGIN", "CORE", "TIME", true);
		declareParameter("END", "CORE", "TIME", true);
		declareParameter("TRIGGER-DAYS", "CORE", "DAY-OF-WEEK-ARRAY", false);			
	}

	@Override
	protected boolean invoke(String id, Map<String, Object> parameters) {
		// An absent TRIGGER-DAYS yields null, which AlarmUtils treats as every day.
		Object[] triggerDays = (Object[]) parameters.get("TRIGGER-DAYS");
		int begin = (Integer) parameters.get("BEGIN");
		int end = (Integer) parameters.get("END");
		boolean trigger = false;
		
		if (AlarmUtils.currentDayOfWeekIsInSet(triggerDays)) {
			long now = AlarmUtils.getCurrentTime();
			// The window is inclusive at both ends. When begin > end it wraps past midnight, so
			// with begin 79,200,000 (22:00) and end 7,200,000 (02:00), 23:00 passes through the >=
			// begin test and 01:00 through the <= end test. Equal bounds match only that exact
			// millisecond.
			if(begin < end)
				trigger = (now >= begin && now <= end);
			else if (begin > end)
				trigger = (now >= begin || now <= end);
			else
				trigger = (now == begin);
		}	

		return trigger;
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_alarm_com_c_time_between);
		ui_setIconResource_Normal(DrawableResourceIds.mod_alarm_com_c_time_between_normal);
		ui_setParameterTitleResource("BEGIN", ResourceIds.mod_alarm_com_c_time_between_par_begin);
		ui_setParameterTitleResource("END", ResourceIds.mod_alarm_com_c_time_between_par_end);
		ui_setParameterTitleResource("TRIGGER-DAYS", ResourceIds.mod_alarm_com_c_alarm_par_trigger_days_title);
		ui_setParameterLabelIfNullResource("TRIGGER-DAYS", ResourceIds.mod_alarm_com_c_alarm_par_trigger_days_ifnull);
	}

}
