/*
 * Fires the rule when the device enters the area. TR_Transition registers one of the two listeners
 * built here, and isInTransition answers true, the flag TR_Transition passes with the proximity
 * registration.
 */
package com.solbenia.sdk.module.location;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.location.utils.CellAlertManager.CellEventListener;
import com.solbenia.sdk.module.location.utils.ProximityAlertManager.AreaEventListener;

import java.util.HashMap;

class TR_In extends TR_Transition {

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_location_com_c_in);
		ui_setIconResource_Normal(DrawableResourceIds.mod_location_com_c_in_normal);

		ui_setParameterTitleResource("AREA",
				ResourceIds.mod_location_com_c_in_par_area_title);
	}

	@Override
	protected boolean isInTransition() {
		return true;
	}

	@Override
	protected AreaEventListener getAreaEventListener(final String ruleId, final Area area) {
		// Entry triggers the rule with an empty variable map; exit is ignored.
		return new AreaEventListener(ruleId, area) {
			
			@Override
			public void onExitArea() {
				
			}
			
			@Override
			public void onEnterArea() {
		    	trigger(ruleId, new HashMap<String, Object>());
			}
		};
	}
	
	@Override
	protected CellEventListener getCellEventListener(final String ruleId, final Area area) {
		// The cell listener behaves like the proximity one, so entry fires the rule whichever
		// source TR_Transition registered.
		return new CellEventListener(ruleId, area) {
			
			@Override
			public void onExitArea() {
				
			}
			
			@Override
			public void onEnterArea() {
		    	trigger(ruleId, new HashMap<String, Object>());
			}
		};
	}

}
