/*
 * Trigger that fires a rule when GPS speed moves into the range of its number filter. Each invoked
 * rule gets its own listener, registered with _GPS and stored by rule id; revoke removes both. Its
 * parameter is edited with the speed editor. A listener fires only when readings go from outside
 * the filter to inside it, not on every matching reading.
 */
package com.solbenia.sdk.module.gps;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.core.editor.NumberFilter;

import java.util.HashMap;
import java.util.Map;

class TR_Speed extends Trigger {
	
	private Map<String, TriggerSpeedListener> listeners = new HashMap<String, TriggerSpeedListener>();
	
	@Override
	protected void declareParameters() {
		declareParameter("FILTER", "CORE", "NUMBER-FILTER", true);	
	}
	
	@Override
	protected void declareVariables() {
						
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gps_com_c_speed);
		ui_setIconResource_Normal(DrawableResourceIds.mod_gps_com_c_speed_normal);
		ui_setParameterTitleResource("FILTER", ResourceIds.mod_gps_com_c_speed_par_filter_title);						
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		return new Speed_Alternative_Editor();
	}
	
	@Override
	protected void invoke(String ruleId, Map<String, Object> pars) {
		
		TriggerSpeedListener listener = new TriggerSpeedListener(this);
		
		listener.ruleId = ruleId;
		listener.filter = (NumberFilter) pars.get("FILTER");		
		
		_GPS.addSpeedListener(ruleId, listener);
		
		synchronized(listeners) {
			listeners.put(ruleId, listener);
		}
	}
	
	@Override
	protected void revoke(String ruleId) {
		
		TriggerSpeedListener listener = null;
		synchronized(listeners) {
			listener = listeners.remove(ruleId);
		}
		
		// A null result means the id was never invoked or was already revoked, so nothing is
		// removed from _GPS.
		if (listener!=null) {
			_GPS.removeSpeedListener(ruleId, listener);
		}
	
	}
	
	static class TriggerSpeedListener implements SpeedListener {

		final TR_Speed owner;	
		
		/**
		 * Whether the previous reading matched the filter; it starts false, so a first matching
		 * reading fires.
		 */
		private boolean triggered;
		
		public String ruleId;
		public NumberFilter filter;
		
		TriggerSpeedListener(TR_Speed owner) {
			this.owner = owner;
			triggered = false;			
		}
		
		@Override
		public void onSpeedChanged(float speed) {
			
			boolean in = filter.filter(new Double(speed));	
			
			// Fires only on the change from outside to inside. For example, readings 40, 60, 70,
			// 30, 55 against greater-than 50 fire at 60 and again at 55.
			if (in && !triggered) {
				HashMap<String, Object> data = new HashMap<String, Object>();
				owner.trigger(ruleId, data);
			}
			
			triggered = in;
		
		}
							
	}
	
}
