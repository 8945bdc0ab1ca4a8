/*
 * Polls the Dropbox quota every half hour and fires the rule on each poll where the used share of
 * total space passes the PERCENT filter. onTimeout reads used and total bytes, rounds their ratio
 * to a whole percent and asks the PercentFilter whether to fire. After firing it records the used
 * bytes for the rule in lasts, which is accessed only under its own lock.
 */
package com.solbenia.sdk.module.dropbox;

import android.app.AlarmManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.core.editor.PercentFilter;

import java.util.HashMap;
import java.util.Map;

class TR_SpaceUsed extends AbstractAlarmTrigger {

	private static final long REPEAT_INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;

	private Long last;
	
	private HashMap<String,Long> lasts = new HashMap<String,Long>();
	
	@Override
	protected void declareParameters() {
		declareParameter("PERCENT", "CORE", "PERCENT-FILTER", true);
	}

	@Override
	protected void declareVariables() {

	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_space_used);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_space_used);
		ui_setParameterTitleResource("PERCENT", ResourceIds.mod_dropbox_com_c_space_used_percent);	
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId,
			Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String ruleId, Map<String, Object> parameters) {
		synchronized(lasts) {
			last = lasts.get(ruleId);
		}
		long spaceUsed, totalSpace;
		DropboxClient mgr = new DropboxClient(getContext(), true);
		spaceUsed = mgr.getSpaceUsed();		
		totalSpace = mgr.getSpace();
		
		PercentFilter percentFilter = ((PercentFilter)parameters.get("PERCENT"));
		// Multiplying by 100f makes the division floating point, so 3 of 8 GB gives 37.5, which
		// rounds to 38. A total of 0 yields NaN or infinity, which Math.round turns into 0 or
		// Integer.MAX_VALUE.
		int currentPercent = Math.round(spaceUsed * 100f / totalSpace);
		
		boolean shouldTrigger = percentFilter.filter(currentPercent);
		if (shouldTrigger) {
			// No variables are passed, matching the empty declareVariables.
			trigger(ruleId, null);
			synchronized(lasts) {
				
				lasts.put(ruleId, spaceUsed);
			}

		}
	}

}
