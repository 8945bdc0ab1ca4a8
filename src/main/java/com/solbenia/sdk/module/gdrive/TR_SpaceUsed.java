package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.module.core.editor.PercentFilter;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.google.api.services.drive.model.About;

import java.util.HashMap;
import java.util.Map;

/**
 * Fires when Drive storage usage, as a rounded percentage of the quota, passes the user's percent
 * filter.
 */
class TR_SpaceUsed extends AbstractAlarmTrigger {
	
	/** Check the value every half hour **/
	private static final long REPEAT_INTERVAL = 30 * 60 * 1000;
	/** Last value for each rule **/
	private HashMap<String,Long> lasts=new HashMap<String,Long>();
	/** Last value for current alarm timeout (temporary) **/
	private Long last;

	@Override
	protected void declareParameters() {
		declareParameter("PERCENT", "GDRIVE", "PERCENT-FILTER",true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_space_used);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_space_used);
		ui_setParameterTitleResource("PERCENT",ResourceIds.mod_dropbox_com_c_space_used_percent);
	}
	
	@Override
	protected ScheduleInfo getScheduleInfo(String trId, Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}
	
	@Override
	protected void onTimeout(String trId, Map<String, Object> parameters) {
		// Load last value
		Long last;
		synchronized (lasts) {
			// null until the trigger has fired once for this id.
			last=lasts.get(trId);
		}
		// Get current storage usage data
		About about = new GoogleDriveClient(getContext(),false).getRawHttpAbout();
		// Get current storage usage
		long current = about.getQuotaBytesUsed();
		// Check for storage variation
		if (last == null || last != current) {
			// Get total available storage
			long total = about.getQuotaBytesTotal();
			// Execute filter
			PercentFilter filter = (PercentFilter) parameters.get("PERCENT");
			// Multiplying by 100f makes the division floating point, so it rounds to nearest
			// instead of truncating: 2,550 of 10,000 bytes gives 26 (25.5 rounds up).
			int currPercent = Math.round((current * 100f) / total);
			boolean triggered = filter.filter(currPercent);
			// Execute trigger if filter is satisfied
			if (triggered) {
				// Fires with no variables.
				this.trigger(trId, null);
				// Update last value
				synchronized (lasts) {
					// Stored only when the filter matched. A matching usage does not fire again
					// until usage changes, while a non-matching one is checked again on every
					// later poll.
					lasts.put(trId, current);
				}
			}
		}
	}
}
