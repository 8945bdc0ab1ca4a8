/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed; it holds
 * the explorer it was built with.
 */
package com.solbenia.ui.ruler2;

import android.content.DialogInterface;


class MobileDataCancelListener implements DialogInterface.OnClickListener {
	final ComponentExplorer_DO explorer;
	
	MobileDataCancelListener(ComponentExplorer_DO explorer) {
		this.explorer = explorer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
