/*
 * Checks every thirty minutes how full the external storage volume is and fires the rule when the
 * used percentage passes the rule's PERCENT filter. The schedule is an inexact repeat. On each
 * timeout the percentage is computed from block counts and handed to the filter, and no variables
 * are passed on when the rule fires.
 */
package com.solbenia.sdk.module.storage.space;

import android.os.Environment;
import android.os.StatFs;

import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.core.editor.PercentFilter;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.Map;

public class TR_SpaceUsed extends AbstractAlarmTrigger {

	private static final long REPEAT_INTERVAL = 1000 * 60 * 30;	// 30 minutes
	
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
		ui_setTitleResource(ResourceIds.mod_storage_com_c_space_used);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_space_used);
		ui_setParameterTitleResource("PERCENT",ResourceIds.mod_storage_com_c_space_used_percent);
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId,Map<String, Object> config) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String ruleId,Map<String, Object> config) {
		
		StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The cast to long comes before the multiplication, so large volumes do not overflow int
		// arithmetic.
		long availableSpace = (long)stats.getAvailableBlocks() * stats.getBlockSize();
		long totalSpace = (long)stats.getBlockCount() * stats.getBlockSize();
		
		// Used share rounded to a whole percent. For example, 1000 blocks with 250 available gives
		// 750 * 100 / 1000 = 75. A zero total makes the float division NaN, which Math.round turns
		// into 0.
		int percentUsed = Math.round((totalSpace - availableSpace) * 100.f / (float)totalSpace);
		
		if(((PercentFilter)config.get("PERCENT")).filter(percentUsed)) {
			trigger(ruleId, null);
		}
	}
}
