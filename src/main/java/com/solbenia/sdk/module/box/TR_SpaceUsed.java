/*
 * Checks Box storage use on an inexact 30-minute schedule and fires when the used percentage
 * passes the PERCENT filter. The lasts map records, for each trigger id, the used byte count at
 * the last firing. A check is skipped while the count equals that record, so an unchanged quota
 * fires once instead of on every poll. The count is stored only when the trigger fires, so a
 * non-matching check leaves the previous record in place.
 */
package com.solbenia.sdk.module.box;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.core.editor.PercentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Trigger notifies when the used space in Box matches a percent filter.
 * 
 */
class TR_SpaceUsed extends AbstractAlarmTrigger {

	/**
	 * 1000 * 60 * 30 = 1,800,000 ms.
	 */
	private static final long REPEAT_INTERVAL = 1000 * 60 * 30;

	private HashMap<String, Long> lasts = new HashMap<String, Long>();

	private Integer last;

	@Override
	protected void declareParameters() {
		declareParameter("PERCENT", "BOX", "PERCENT-FILTER", true);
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
	protected ScheduleInfo getScheduleInfo(String triggerId,
			Map<String, Object> parameters) {

		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String triggerId, Map<String, Object> parameters) {

		Long last;
		synchronized (lasts) {
			last = lasts.get(triggerId);
		}

		BoxClient client = new BoxClient(getContext());

		long quotaBytesUsed = client.getQuotaBytesUsed();
		// last is unboxed here, so byte counts are compared, not Long references. A missing entry
		// always goes on to the percentage check.
		if (last == null || last != quotaBytesUsed) {
			long quotaBytesTotal = client.getQuotaBytesTotal();
			PercentFilter percentFilter = (PercentFilter) parameters
					.get("PERCENT");
			// Float division, then rounding: 3,000 used of 4,000 total gives 75. A total of 0
			// makes the quotient infinite or NaN, and Math.round then returns Integer.MAX_VALUE or
			// 0.
			int percent = Math.round(quotaBytesUsed * 100.0F
					/ quotaBytesTotal);

			if (percentFilter.filter(percent)) {
				trigger(triggerId, null);
				synchronized (lasts) {
					// Recorded only after firing, so a later poll with the same byte count is
					// skipped, while any change is checked again.
					lasts.put(triggerId, quotaBytesUsed);
				}
			}
		}

	}

}
