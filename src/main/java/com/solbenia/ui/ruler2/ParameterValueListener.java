/*
 * Bridges a parameter editor to the explorer. A changed value is encoded into a literal parameter
 * stored under the current parameter's id, and a null value removes that entry. Either way the
 * navigation buttons are refreshed. Activity launches the editor asks for go through the
 * explorer's screen activity.
 */
package com.solbenia.ui.ruler2;

import android.content.Intent;

import com.solbenia.sdk.engine.EditorBridge;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.ValueCodec;

class ParameterValueListener implements EditorBridge {
	
	final ParametersExplorer explorer;
	
	ParameterValueListener ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void valueChanged(Object value) {
		// Get the ID of the parameter 
		String paramId = explorer.params[explorer.paramIndex].paramId;

		// A null value means the parameter was cleared, so both the cached literal and the stored
		// entry are dropped.
		if ( value != null ) {
			RulesEngine rulesEngine = RulesEngine.getRulesEngine ( );
			// The codec is chosen from the current parameter's type module and type id. It encodes
			// the value twice: once for the cached literal and once for the stored parameter.
			ValueCodec valueCod = rulesEngine.resolveValueType(explorer.params[explorer.paramIndex].typeModule, explorer.params[explorer.paramIndex].typeId);
			explorer.literalValue = valueCod.encode ( value );

			// Create the literal parameter
			RuleDraft.LiteralParameter litParam = new RuleDraft.LiteralParameter ( );
			litParam.parTypeModuleId = explorer.params[explorer.paramIndex].typeModule;
			litParam.parTypeId = explorer.params[explorer.paramIndex].typeId;
			litParam.parValue = valueCod.encode ( value );

			explorer.putParameterValue ( paramId, litParam );
		} else {
			explorer.literalValue = null;
			explorer.removeParameterValue ( paramId );
		}
			
		// Update the navigation buttons
		explorer.updateNavigation ( );
	}

	@Override
	public void startActivityForResult(Intent intent) {
		// Without an explicit request code, the launch uses 0.
		explorer.screen.activity.startActivityForResult ( intent, 0 );
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		explorer.screen.activity.startActivityForResult ( intent, requestCode );
	}
}
