package com.solbenia.module.box;

import android.view.View;

/**
 * Asks to confirm the open folder as the choice.
 */
class OkClickListener implements View.OnClickListener {

	private final BoxBrowserActivity activity;

	OkClickListener(BoxBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.show();
	}
}
