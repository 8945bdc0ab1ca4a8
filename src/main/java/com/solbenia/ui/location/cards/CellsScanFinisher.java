package com.solbenia.ui.location.cards;

import android.telephony.PhoneStateListener;

/**
 * Tells the listener the scan started, then unregisters cellMonitor from telephony updates.
 */
class CellsScanStarter implements Runnable {

	final LocationCellsCard card;

	CellsScanStarter(LocationCellsCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		if(card.listener != null)
			card.listener.onScanStarted();
		card.telephony.listen(card.cellMonitor, PhoneStateListener.LISTEN_NONE);	
	}

}
