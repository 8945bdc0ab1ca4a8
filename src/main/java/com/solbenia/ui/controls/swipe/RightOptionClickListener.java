/*
 * Forwards a click on the right button to the owner's listener, if one is set, without changing
 * the selected option.
 */
package com.solbenia.ui.controls.swipe;

import android.view.View;

class RightOptionClickListener implements View.OnClickListener {
	
	final ActivableRuleItem owner;
	
	RightOptionClickListener(ActivableRuleItem owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.getOnOptionSelectedListener() != null) {
			owner.getOnOptionSelectedListener().onRightOptionSelected();
		}
	}
}
