/*
 * Steps the ParametersExplorer back one parameter on click; at index 0 the click does nothing, so
 * the index never goes below zero.
 */
package com.solbenia.ui.ruler2;

import android.view.View;

class PrevParamClickListener implements View.OnClickListener {

	final ParametersExplorer explorer;
	
	PrevParamClickListener(ParametersExplorer explorer) {
		this.explorer = explorer;
	}
	
	@Override
	public void onClick(View v) {
		if (explorer.paramIndex > 0)
			explorer.showParameter(explorer.paramIndex - 1);
	}
}
