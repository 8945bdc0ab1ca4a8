/*
 * Forwards every click on its view to the shared ParametersExplorer's confirmSelection, whichever
 * view was clicked.
 */
package com.solbenia.ui.ruler2;

import android.view.View;

class ExplorerClickListener implements View.OnClickListener {

	final ParametersExplorer explorer;
	
	ExplorerClickListener(ParametersExplorer explorer) {
		this.explorer = explorer;
	}
	
	@Override
	public void onClick(View v) {
		explorer.confirmSelection();
	}

}
