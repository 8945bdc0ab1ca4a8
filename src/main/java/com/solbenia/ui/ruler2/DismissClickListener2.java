package com.solbenia.ui.ruler2;

import android.content.DialogInterface;


/**
 * Dialog button that only closes the dialog.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
	final ComponentExplorer_DO explorer;
	
	DismissClickListener2(ComponentExplorer_DO explorer) {
		this.explorer = explorer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
