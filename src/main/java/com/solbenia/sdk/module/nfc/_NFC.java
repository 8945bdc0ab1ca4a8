/*
 * Module entry point for the NFC profile triggers. init enables the module only when the device
 * has a default NFC adapter. registerComponents then registers eight profile triggers, each under
 * a type key at version 1 and paired with a descriptor built from the same instance's title text,
 * so each trigger and its descriptor share one key. The module declares no dependencies and has
 * nothing to release on destroy.
 */
package com.solbenia.sdk.module.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.nfc.description.DE_TR_NfcProfile;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _NFC extends Module {

    public final static String MODULE_ID = "NFC";
    private final static int MODULE_VERSION = 1;

    public _NFC() {
        super(MODULE_ID, MODULE_VERSION);
    }

    @Override
    protected boolean init() {
        // The module is only available on devices that have an NFC adapter
        if (NfcAdapter.getDefaultAdapter(getContext()) != null) {
            return true;
        }
        return false;
    }
    
    @Override
    protected void declareDependencies() {
    }
    
    @Override
    protected void registerComponents() {
        registerTriggerAndDescriptor("CAR-PROFILE", new TR_CarProfile());
        registerTriggerAndDescriptor("HOME-PROFILE", new TR_HomeProfile());
        registerTriggerAndDescriptor("WORK-PROFILE", new TR_WorkProfile());
        registerTriggerAndDescriptor("SOCIAL-PROFILE", new TR_SocialProfile());
        registerTriggerAndDescriptor("HOLIDAY-PROFILE", new TR_HolidayProfile());
        registerTriggerAndDescriptor("NIGHT-PROFILE", new TR_NightProfile());
        registerTriggerAndDescriptor("MORNING-PROFILE", new TR_MorningProfile());
        registerTriggerAndDescriptor("SPORT-PROFILE", new TR_SportProfile());
    }

    private void registerTriggerAndDescriptor(String triggerType, TR_NfcProfile triggerInstance) {
        // Every profile registered through this overload gets version 1; use the three-argument
        // form to register one at another version.
        registerTriggerAndDescriptor(triggerType, 1, triggerInstance);
    }

    private void registerTriggerAndDescriptor(String triggerType, int version, TR_NfcProfile triggerInstance) {
        registerTrigger(triggerType, version, triggerInstance);
        // getNfcTag is read once here at registration, so the descriptor holds a fixed string
        // instead of resolving the resource each time a description is built.
        registerTriggerDescriptor(triggerType, new DE_TR_NfcProfile(triggerInstance.getNfcTag()));
    }
    
    @Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.OBJECTS);
		ui_setTitleResource(ResourceIds.mod_nfc_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_icon_normal);
    }
    
    @Override
	protected void destroy() {
	}
}
