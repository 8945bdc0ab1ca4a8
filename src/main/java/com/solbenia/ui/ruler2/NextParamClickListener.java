/*
 * Steps the ParametersExplorer forward one parameter on click, reading and advancing the
 * explorer's own paramIndex against its params array.
 */
package com.solbenia.ui.ruler2;

import android.view.View;

class NextParamClickListener implements View.OnClickListener {

	final ParametersExplorer explorer;
	
	NextParamClickListener(ParametersExplorer explorer) {
		this.explorer = explorer;
	}
	
	@Override
	public void onClick(View v) {
		if (explorer.paramIndex < explorer.params.length)
			explorer.showParameter(explorer.paramIndex + 1);
	}

}
