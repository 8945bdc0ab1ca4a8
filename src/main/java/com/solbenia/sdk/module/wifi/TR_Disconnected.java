package com.solbenia.sdk.module.wifi;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.wifi.editor.Number_Alternative_Editor;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activated when Wi-Fi is disconnected, optionally checked again after a set time
 *
 */
class TR_Disconnected extends BroadcastTrigger {
	
	private  Double time;
	NetworkInfo ni;
	Timer myTimer;
	private final Map<String, Timer> timers = new HashMap<String, Timer>();
	
	@Override
	protected void declareParameters() {
		
		
		declareParameter("TIME", "CORE", "NUMBER", false);
		
		/*
		 * parameters
			- TIME (NUMBER): time to wait after the trigger is activated, in minutes
		 */
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_wifi_com_c_disconnected);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__disconnect_normal);
		
		ui_setParameterTitleResource("TIME", ResourceIds.mod_wifi_com_c_disconnected_for);
		ui_setParameterLabelIfNullResource("TIME", ResourceIds.mod_wifi_com_c_disconnected_for_iff_null);
		
		
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String id) {
		return new Number_Alternative_Editor();
	}

	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		return new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
	}

	@Override
	protected void received(final String ruleId, final Map<String, Object> parameters, Intent intent) {
		
		//time is in minutes, defined by user
		time = (Double) parameters.get("TIME");
		
		Bundle extras = intent.getExtras();
		ni = (NetworkInfo)extras.get(WifiManager.EXTRA_NETWORK_INFO);
		
		NetworkInfo.State state = ni.getState();
		
		// With TIME set, a timer is scheduled when a disconnected broadcast arrives, replacing any
		// earlier one of the same rule. The delay keeps fractional minutes: 1.5 gives 90000 ms.
		if(time != null && state.equals(NetworkInfo.State.DISCONNECTED)){
			if(timers.get(ruleId) != null){
				timers.get(ruleId).cancel();
			}
			myTimer = new Timer();
			timers.put(ruleId, myTimer);
			myTimer.schedule(new TimerTask() {
				
				
				@Override
				public void run() {

					// ni is overwritten by each broadcast, so this reads the latest reported
					// state, not the one that started the timer. Cancelling only stops this
					// Timer's thread.
					if(ni.getState().equals(NetworkInfo.State.DISCONNECTED))
						trigger(ruleId, new HashMap<String, Object>());
					else
						myTimer.cancel();
				}
				
			},Math.round(time.doubleValue() * 60L * 1000L));   // in order to get milliseconds from minutes
		}
		else{
			if(state.equals(NetworkInfo.State.DISCONNECTED)){
				trigger(ruleId, new HashMap<String, Object>());
			}
		}
		
		
		
	}
	
	@Override
	protected void onRevoked(String ruleId) {		
		super.onRevoked(ruleId);
		
		// Cancels only the timer held in myTimer, the one created by the latest broadcast.
		if(myTimer != null){
			myTimer.cancel();
		}
		
	}

	

}
