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
		
		IntentBasedTriggerPlugin local = ((IntentBasedTriggerPlugin)result);
		
		try {
			owner.ui_setVisible(local.isEnabled());	
			
			owner.ui_setTitleResource(local.getMode());
			owner.ui_setIconResource_Normal(local.getFlags());
			
			
			List<Integer> remoteEntries = local.getEntries();
			List<Integer> remoteNames = local.getNames();
			
			// Matched by position: entry i labels parameter i and name i titles it. Both lists
			// need at least as many items as parameters.
			for (int i=0; i<owner.parameters.size(); i++){
				
				Values param = owner.parameters.get(i);
				
				int entryId = remoteEntries.get(i);
				
				owner.ui_setParameterLabelIfNullResource(param.getName(), entryId);
				
				int nameId = remoteNames.get(i);
				
				owner.ui_setParameterTitleResource(param.getName(), nameId);
				
			}
			
			List<Integer> remoteFilters = local.getFilters();
			
			// Filters pair with variables by position in the same way.
			for (int i=0; i<owner.variables.size(); i++){
				
				Values variable = owner.variables.get(i);
				
				int filterId = remoteFilters.get(i);
				
				owner.ui_setVariableTitleResource(variable.getName(), filterId);
			}
			
			try {
				// Sets the filter that getIntentFilter returns. If this call fails, the settings
				// applied above stay in place.
				owner.intentFilter  = new IntentFilter(local.getAction());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} catch ( RemoteException e){
			e.printStackTrace();
		}		
	}

}
