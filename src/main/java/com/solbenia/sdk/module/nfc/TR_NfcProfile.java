/*
 * Shared base for the profile triggers, where each subclass supplies only its action string and
 * its UI settings. A rule listens for a broadcast with that action, and any match fires the rule
 * with an empty variable map, whatever the intent carries. The single parameter is edited by a
 * tag-writing editor bound to the same action.
 */
package com.solbenia.sdk.module.nfc;

import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.engine.BroadcastTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.nfc.editors.Nfc_Profile_Editor;

import java.util.HashMap;
import java.util.Map;

abstract class TR_NfcProfile extends BroadcastTrigger {

 	@Override
	protected void declareParameters() {
        declareParameter("NFC-FAKE", "CORE", "STRING", true);
    }
	
	@Override
    protected void declareVariables() {
    }
	
	@Override
	protected IntentFilter getIntentFilter(String ruleId, Map<String, Object> parameters) {
		return new IntentFilter(getNfcAction());
	}

	@Override
	protected void received(String ruleId, Map<String, Object> parameters, Intent receivedIntent) {
		trigger(ruleId, new HashMap<String, Object>());
	}
	
    @Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
    	return new Nfc_Profile_Editor(getNfcAction());
	}
    
    /**
     * Resolves the subclass's title resource to text; _NFC reads it at registration to label the
     * trigger's descriptor.
     */
    protected String getNfcTag(){
        return getContext().getString(ui_getTitleResource());
    }
    
    
    protected abstract String getNfcAction();
}
