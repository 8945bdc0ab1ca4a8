/*
 * Performer that switches off the device-wide automatic sync setting when run. It takes no
 * parameters, sets no variables, shows a visible entry with its own title and icon, and always
 * returns an empty result map.
 */
package com.solbenia.sdk.module.data_sync;

import android.content.ContentResolver;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

public class PE_SyncOff extends Performer {

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_mobiledata_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod_sync_nosync);
	}

	@Override
	protected Map<String, Object> invoke(String moduleId, Map<String, Object> parameters) {
		// The master switch is global to the device, so automatic sync stops for every account and
		// provider, not for one app only.
		ContentResolver.setMasterSyncAutomatically(false);
		return new HashMap<String, Object>();
	}

}
