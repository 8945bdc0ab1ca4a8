/*
 * Fires when the battery percentage starts to satisfy a PercentFilter, polling on an inexact
 * schedule that repeats every five minutes. Each onTimeout computes the rounded percentage from
 * the sticky battery intent, runs the FILTER parameter on it, and stores the result per instance
 * id in previousValues. trigger is called only when the result changes to true from false or from
 * no earlier result, so a level that stays inside the filter fires once. The FILTER parameter is
 * edited with a PercentAlternativeEditor.
 */
package com.solbenia.sdk.module.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.battery.editor.PercentAlternativeEditor;
import com.solbenia.sdk.module.core.editor.PercentFilter;

import java.util.HashMap;
import java.util.Map;

class TR_Level extends AbstractAlarmTrigger {
	private static final String PAR_FILTER = "FILTER";
	
	/**
	 * Five minutes in milliseconds, which is 300000.
	 */
	private static final long REPEAT_INTERVAL = 5 * 60 * 1000L; 

	/**
	 * Keyed by instanceId so that each rule instance using this trigger keeps its own last result.
	 */
	private Map<String, Boolean> previousValues = new HashMap<String, Boolean>();

	@Override
	protected ScheduleInfo getScheduleInfo(String instanceId, Map<String, Object> args) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareParameters() {
		declareParameter(PAR_FILTER, "CORE", "PERCENT-FILTER", true);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_battery_com_c_level);
		ui_setIconResource_Normal(DrawableResourceIds.mod_battery_com_c_level_normal);
		ui_setParameterTitleResource(PAR_FILTER,
				ResourceIds.mod_battery_com_c_level_par_level_title);
	}

	@Override
	protected void onTimeout(String instanceId, Map<String, Object> args) {
		PercentFilter filter = (PercentFilter) args.get(PAR_FILTER);

		Intent batteryStatus = getContext().registerReceiver(null, 
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The same rounding as in CC_Level: level 37 of scale 50 gives 74.
		int percentBattery = Math.round(level * 100.0F / scale);
		
		boolean value = filter.filter(new Integer(percentBattery));

		Boolean previousStatus = previousValues.get(instanceId);
		// The new result is stored before the early returns, so a false reading clears the history
		// and a later true reading can fire again.
		previousValues.put(instanceId, value);

		if (!value)
			return;

		// With no stored result, the first true reading fires at once; for example, the readings
		// false, true, true fire only on the second.
		if (previousStatus != null && Boolean.TRUE.equals(previousStatus)) {
			// Already true on the previous check: trigger only on a switch from false to true
			return;
		}
		this.trigger(instanceId, new HashMap<String, Object>());
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		// The same editor type is returned for every parameter id, and FILTER is the only declared
		// parameter.
		return new PercentAlternativeEditor();
	}


}
