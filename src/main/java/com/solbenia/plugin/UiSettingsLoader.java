/*
 * Applies the intent-based plugin's UI settings to the owning TriggerModule: visibility, title and
 * icon ids, per-parameter label and title ids, per-variable title ids, and the intent filter built
 * from the plugin's action.
 */
package com.solbenia.plugin;

import android.content.IntentFilter;
import android.os.RemoteException;

import java.util.List;

class UiSettingsLoader implements ResultCallback{
	
	final TriggerModule owner;
	UiSettingsLoader(TriggerModule owner){
		this.owner = owner;
	}
	
	public void onResult(Object result) {
		
		IntentBasedTriggerPlugin plugin = ((IntentBasedTriggerPlugin)result);
		
		try {
			owner.ui_setVisible(plugin.isEnabled());	
			
			owner.ui_setTitleResource(plugin.getMode());
			owner.ui_setIconResource_Normal(plugin.getFlags());
			
			
			List<Integer> remoteEntries = plugin.getEntries();
			List<Integer> remoteNames = plugin.getNames();
			
			// Pairs by position: parameter i takes entry i as its label and name i as its title.
			// owner.parameters must already be set by ParameterLoader, and each remote list needs
			// at least as many items.
			for (int i=0; i<owner.parameters.size(); i++){
				
				Values param = owner.parameters.get(i);
				
				int entryId = remoteEntries.get(i);
				
				owner.ui_setParameterLabelIfNullResource(param.getName(), entryId);
				
				int nameId = remoteNames.get(i);
				
				owner.ui_setParameterTitleResource(param.getName(), nameId);
				
			}
			
			List<Integer> remoteFilters = plugin.getFilters();
			
			// Variables pair with filters by position in the same way, and owner.variables must
			// already be set by VariableLoader.
			for (int i=0; i<owner.variables.size(); i++){
				
				Values variable = owner.variables.get(i);
				
				int filterId = remoteFilters.get(i);
				
				owner.ui_setVariableTitleResource(variable.getName(), filterId);
			}
			
			// A failure here only leaves intentFilter unchanged, because everything above is
			// already applied. An earlier failure skips this step as well.
			try {
				owner.intentFilter  = new IntentFilter(plugin.getAction());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} catch ( RemoteException e){
			e.printStackTrace();
		}		
	}

}
