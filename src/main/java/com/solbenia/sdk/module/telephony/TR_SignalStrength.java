/*
 * Fires the rule when the GSM signal strength moves into the level chosen by the STRENGTH
 * parameter. invoke creates one PhoneStateListener per rule, stores it by rule id and registers it
 * for signal-strength updates. revoke removes that listener and unregisters it. Each listener maps
 * the raw GSM reading to a level and fires only on the transition into the requested level.
 */
package com.solbenia.sdk.module.telephony;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class TR_SignalStrength extends Trigger {

	/**
	 * Live listeners keyed by rule id. invoke and revoke both synchronize on this map while
	 * changing it.
	 */
	private Map<String, SignalStrengthListener> listeners;
	
	public TR_SignalStrength() {
		listeners = new HashMap<String, SignalStrengthListener>();
	}

	@Override
	protected void declareParameters() {
		declareParameter("STRENGTH", "TELEPHONY", "SIGNAL-STRENGTH", true);
	}

	@Override
	protected void declareVariables() {

	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_telephony_com_c_signal_strenght);
		ui_setIconResource_Normal(DrawableResourceIds.mod_telephony_com_c_signal_strenght_normal);
		ui_setParameterTitleResource("STRENGTH",ResourceIds.mod_telephony_com_c_signal_strenght);
	}

	@Override
	protected void invoke(String ruleId, Map<String, Object> config) {
		
		final SignalStrengthListener listener = new SignalStrengthListener(this);
		
		listener.ruleId = ruleId;
		listener.providedStrength = (VT_SignalStrength.Value)config.get("STRENGTH");
		
		synchronized (listeners) {
			listeners.put(ruleId, listener);
		}
		// Registration happens outside the lock, after the listener is already stored.
		getTelephonyMagaer().listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	@Override
	protected void revoke(String ruleId) {
	
		SignalStrengthListener listener;
		
		synchronized (listeners) {
			// Removes the listener under the lock before unregistering it. An unknown rule id
			// yields null, and then nothing else happens.
			listener = listeners.remove(ruleId);
		}
		
		if (listener != null) {
			// LISTEN_NONE stops all updates to this listener.
			getTelephonyMagaer().listen(listener, PhoneStateListener.LISTEN_NONE);
		}
	}
	
	private TelephonyManager getTelephonyMagaer() {
		return (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	static class SignalStrengthListener extends PhoneStateListener {
		
		final TR_SignalStrength owner;
		public String ruleId;
		public VT_SignalStrength.Value providedStrength;
		
		/**
		 * Records whether the previous reading matched. It starts false, so a first reading that
		 * already matches fires.
		 */
		private boolean triggered = false;
		
		SignalStrengthListener(TR_SignalStrength owner) {
			this.owner = owner;
		}
		
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			final VT_SignalStrength.Value currentValue = parseSignalStrength(signalStrength);
			
			final boolean result = providedStrength.equals(currentValue);
			
			// fire only on the transition into the requested strength
			if (result && !triggered) {
				owner.trigger(ruleId, new HashMap<String, Object>());
			}
			
			// Storing each result rearms the listener after a mismatch. With GOOD requested, the
			// readings GOOD, GOOD, POOR, GOOD fire twice.
			triggered = result;
		}
		
		private VT_SignalStrength.Value parseSignalStrength(SignalStrength signalStrength) {

			final VT_SignalStrength.Value value;
			// The raw value is 0 or 99 for no signal, 1 to 4 for very poor, 5 to 8 for poor, 9 to
			// 12 for good and 13 to 31 for very good. A raw 10 gives GOOD. Any other value above
			// 31 maps to no signal, and a negative value falls into very poor.
			int signal = signalStrength.getGsmSignalStrength();
			
			if (signal == 0 || signal == 99) {
				value = VT_SignalStrength.Value.NO_SIGNAL; 
			}
			else if (signal <= 4) {
				value = VT_SignalStrength.Value.VERY_POOR;
			}
			else if (signal <= 8) {
				value = VT_SignalStrength.Value.POOR;
			}
			else if (signal <= 12) {
				value = VT_SignalStrength.Value.GOOD;
			}
			else if (signal <= 31) {
				value = VT_SignalStrength.Value.VERY_GOOD;
			}
			else {
				value = VT_SignalStrength.Value.NO_SIGNAL;
			}
			
			return value;			
		}
	}
}
