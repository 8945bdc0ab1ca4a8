/*
 * Declares the telephony module to the engine: its id and version, the modules it needs, how it
 * appears in the UI, whether it can run on this device, and which components it offers. init
 * reports the module usable only when a TelephonyManager is available, the device has a phone
 * radio and a SIM is not absent. registerComponents binds string ids and versions to the value
 * type, triggers, condition checkers and performers. It then binds descriptors under the same ids,
 * so each trigger, condition and performer registered here has a description. The value type and a
 * trigger both use the id "SIGNAL-STRENGTH".
 */
package com.solbenia.sdk.module.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.telephony.description.DE_CC_Idle;
import com.solbenia.sdk.module.telephony.description.DE_CC_Offhook;
import com.solbenia.sdk.module.telephony.description.DE_PE_CallPhoneNumber;
import com.solbenia.sdk.module.telephony.description.DE_PE_RingerVolume;
import com.solbenia.sdk.module.telephony.description.DE_PE_VoiceVolume;
import com.solbenia.sdk.module.telephony.description.DE_TR_Idle;
import com.solbenia.sdk.module.telephony.description.DE_TR_Offhook;
import com.solbenia.sdk.module.telephony.description.DE_TR_Ringing;
import com.solbenia.sdk.module.telephony.description.DE_TR_SignalStrength;

public class _TELEPHONY extends Module {

	/**
	 * The id and version are handed to the base constructor, and the engine identifies the module
	 * by them.
	 */
	private static final String MODULE_ID = "TELEPHONY";
	private static final int MODULE_VERSION = 3;
	
	public _TELEPHONY() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		// Each dependency names another module's id with version 1.
		declareDependency("CORE", 1);
		declareDependency("CONTACTS", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_telephony_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_telephony_icon_normal);
	}
	
	@Override
	protected boolean init() {
		// getSystemService can return null, and the check below turns that into an unavailable
		// module instead of a crash.
		TelephonyManager manager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);

		if(manager == null)
			return false;
		
		// PHONE_TYPE_NONE means the device has no phone radio, for example a Wi-Fi-only tablet.
		if(manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
			return false;
		
		// Only an absent SIM disables the module; other SIM states, such as locked or not ready,
		// still pass.
		if(manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
			return false;
		
		return true;
	}

	/**
	 * Nothing to release, because init keeps the TelephonyManager only in a local variable.
	 */
	@Override
	protected void destroy() {

	}

	@Override
	protected void registerComponents() {
		registerValueType("SIGNAL-STRENGTH", 1, new VT_SignalStrength());
		
		registerTrigger("IDLE", 1, new TR_Idle());
		// RINGING is registered with version 2, while every other component here uses version 1.
		registerTrigger("RINGING", 2, new TR_Ringing());
		registerTrigger("OFFHOOK", 1, new TR_Offhook());
		registerTrigger("SIGNAL-STRENGTH", 1, new TR_SignalStrength());

		registerConditionChecker("IDLE", 1, new CC_Idle());
		registerConditionChecker("OFFHOOK", 1, new CC_Offhook());
		
		registerPerformer("CALL-PHONE-NUMBER", 1, new PE_CallPhoneNumber());
		registerPerformer("RINGER-VOLUME", 1, new PE_RingerVolume());
		registerPerformer("VOICE-VOLUME", 1, new PE_VoiceVolume());
		
		// Descriptor ids repeat the component ids above; a component added without a matching line
		// here has no description.
		registerTriggerDescriptor("IDLE", new DE_TR_Idle());
		registerTriggerDescriptor("RINGING", new DE_TR_Ringing());
		registerTriggerDescriptor("OFFHOOK", new DE_TR_Offhook());
		registerTriggerDescriptor("SIGNAL-STRENGTH", new DE_TR_SignalStrength());
		
		registerConditionDescriptor("IDLE", new DE_CC_Idle());
		registerConditionDescriptor("OFFHOOK", new DE_CC_Offhook());
		
		registerPerformerDescriptor("CALL-PHONE-NUMBER", new DE_PE_CallPhoneNumber());
		registerPerformerDescriptor("RINGER-VOLUME", new DE_PE_RingerVolume());
		registerPerformerDescriptor("VOICE-VOLUME", new DE_PE_VoiceVolume());
	}

}
