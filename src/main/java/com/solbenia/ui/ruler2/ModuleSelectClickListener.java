/*
 * Click handler for one category button. It stores the category in the activity's static field and
 * pushes a module explorer for it. It then fills only the clicked category's indicator.
 */
package com.solbenia.ui.ruler2;

import android.view.View;

import com.solbenia.R;

class ModuleSelectClickListener implements View.OnClickListener {

	final Ruler2Activity activity;
	private String category;
	private int index;

	public ModuleSelectClickListener(Ruler2Activity activity, String category, int index) {
		this.activity = activity;
		this.category = category;
		this.index = index;
	}

	@Override
	public void onClick (View v) {
		// The field is static, so the value is shared by every activity instance.
		Ruler2Activity.category = category;

		// Any ruleType other than "IF" gets the DO explorer.
		if (activity.ruleType.equals ("IF")) {
			Ruler2Activity.pushHandler (activity, new Ruler2Activity$ModuleExplorer_IF (category), true);
		} else {
			Ruler2Activity.pushHandler (activity, new Ruler2Activity$ModuleExplorer_DO (category), true);
		}

		// index must fall inside categoryViews for one indicator to be filled; every other
		// indicator is reset to empty.
		for (int i = 0; i < activity.categoryViews.length; i++) {
			if (i == index) {
				activity.categoryViews[i].setImageResource (R.drawable.drawable_circle_grey);
			} else {
				activity.categoryViews[i].setImageResource (R.drawable.drawable_circle_empty_grey);
			}
		}
	}
}
