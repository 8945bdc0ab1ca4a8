/*
 * Forwards each data-update callback from CellUpdateDataHandler to
 * CellUpdatesActivity.reloadEvents, which re-reads storage and refreshes the list.
 */
package com.solbenia.ui.admin;

import com.solbenia.sdk.module.location.utils.logging.CellUpdateDataHandler.OnDataUpdateListener;

class CellUpdatesListener implements OnDataUpdateListener {
	
	final CellUpdatesActivity activity;
	
	CellUpdatesListener(CellUpdatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataUpdate() {
		activity.reloadEvents();
	}

}
