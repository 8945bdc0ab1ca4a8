package com.solbenia.ui.ruler2;

import android.view.View;

/**
 * Click handler for option 2. It mirrors the option 1 and 3 listeners.
 */
class OptionTwoClickListener implements View.OnClickListener {
	
	final ParametersExplorer explorer;
	
	OptionTwoClickListener ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void onClick ( View v ) {

		// If a new option is selected
		if ( explorer.currentOptionIndex != 2 ) {

			// Flip the previous option label
			explorer.setOptionChecked ( explorer.currentOptionIndex, false );

			// Flip this option label
			explorer.setOptionChecked ( 2, true );

			// Update the current option index
			explorer.currentOptionIndex = 2;
			
			explorer.updateNavigation ( );
		}
	}
}
