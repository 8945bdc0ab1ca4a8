/*
 * Click handler that saves the rule currently being edited on the rule screen.
 */
package com.solbenia.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
	final SaveRuleActivity activity;

	SaveClickListener(SaveRuleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View aView)
	{
		activity.saveRule();
	}
}
