package com.solbenia.ui.location.cards;

import android.telephony.PhoneStateListener;

/**
 * Tells the listener the scan finished, then unregisters cellMonitor from telephony updates.
 */
class CellsScanFinisher implements Runnable {

	final LocationCellsCard card;

	CellsScanFinisher(LocationCellsCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		if(card.listener != null)
			card.listener.onScanFinished();
		card.telephony.listen(card.cellMonitor, PhoneStateListener.LISTEN_NONE);	
	}

}
