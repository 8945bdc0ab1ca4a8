package com.solbenia.ui.ruler2;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Stores the variable chosen in the spinner as a reference parameter for the parameter at
 * paramIndex.
 */
class ReferenceSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final ParametersExplorer explorer;
	final List<RuleItem>choices;
	
	ReferenceSpinnerListener ( ParametersExplorer explorer, List<RuleItem> choices ) {
		this.explorer = explorer;
		this.choices = choices;
	}
	
	@Override
	public void onItemSelected ( AdapterView<?> parent, View arg1, int pos, long arg3 ) {
		
		// Selections reported while the spinner is disabled are ignored and leave the parameter
		// unchanged.
		if ( explorer.variableSpinner.isEnabled ( ) ) {
			// pos indexes choices, so choices must be in the same order as the spinner's entries.
			RuleItem rsiSelected = choices.get ( pos );

			// Get the ID of the parameter to set
			String paramId = explorer.params[explorer.paramIndex].paramId;

			// Create the parameter by reference
			RuleDraft.ReferenceParameter refParam = new RuleDraft.ReferenceParameter ( );
			// RuleDraftFilter matches varEmitterPartId against part ids when parts are removed.
			refParam.varEmitterPartId = rsiSelected.emitterPartId;
			refParam.varName = rsiSelected.variable;

			// Add the reference parameter
			explorer.putParameterValue ( paramId, refParam );

			// Update the navigation buttons
			explorer.updateNavigation ( );
		}
	}

	/**
	 * Unlike a selection, this removes the parameter even while the spinner is disabled.
	 */
	@Override
	public void onNothingSelected ( AdapterView<?> parent ) {

		// Get the ID of the parameter
		String paramId = explorer.params[explorer.paramIndex].paramId;

		// Remove the parameter
		explorer.removeParameterValue ( paramId );
			
		// Update the navigation buttons
		explorer.updateNavigation ( );
	}
	
}
