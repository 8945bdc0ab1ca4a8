package com.solbenia.ui.ruler2;

import android.view.View;

/**
 * Click handler for option 1. The option 2 and 3 listeners are identical apart from the number, so
 * changes here usually belong in all three.
 */
class OptionOneClickListener implements View.OnClickListener {
	
	final ParametersExplorer explorer;
	
	OptionOneClickListener ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void onClick ( View v ) {

		// If a new option is selected
		if ( explorer.currentOptionIndex != 1 ) {

			// Flip the previous option label
			explorer.setOptionChecked ( explorer.currentOptionIndex, false );

			// Flip this option label
			explorer.setOptionChecked ( 1, true );

			// Update the current option index
			explorer.currentOptionIndex = 1;
			
			explorer.updateNavigation ( );
		}
	}
}
