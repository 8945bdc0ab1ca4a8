package com.solbenia.plugin;

import android.os.RemoteException;

class ParameterLoader implements ResultCallback{
	
	final TriggerModule owner;
	
	ParameterLoader(TriggerModule owner){
		this.owner = owner;
	}

	public void onResult(Object result) {
		
		try {
			// Kept on the owner because UiSettingsLoader later pairs each entry by index with the
			// plugin's entry and name lists.
			owner.parameters = ((IntentBasedTriggerPlugin)result).getValues();
			
			// Build a map to find LABELs from ITEM names and use this
			// map to configure the corresponding editor when requested 
			for (Values value : owner.parameters){
				
				// Check if there's a LABEL defined for this ITEM
				if(value.getLabel()!=null){
					// The pair is item name and label. ui_createEditorForParameter uses the first
					// pair whose name matches.
					owner.editorMappings.add(new String[] { 
							value.getName(), 
							value.getLabel() });
				}
				
				// Every parameter is declared and associated to a value
				owner.declareParameter(value.getName(), "CORE", value.getValue(), value.getSelected() );
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	}

}
