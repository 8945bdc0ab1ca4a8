package com.solbenia.ui.ruler2;

import android.view.View;

/**
 * Click handler for option 3. It mirrors the option 1 and 2 listeners.
 */
class OptionThreeClickListener implements View.OnClickListener {
	
	final ParametersExplorer explorer;
	
	OptionThreeClickListener ( ParametersExplorer explorer ) {
		this.explorer = explorer;
	}
	
	@Override
	public void onClick ( View v ) {

		// If a new option is selected
		if ( explorer.currentOptionIndex != 3 ) {

			// Flip the previous option label
			explorer.setOptionChecked ( explorer.currentOptionIndex, false );

			// Flip this option label
			explorer.setOptionChecked ( 3, true );

			// Update the current option index
			explorer.currentOptionIndex = 3;
			
			explorer.updateNavigation ( );
		}
	}
}
