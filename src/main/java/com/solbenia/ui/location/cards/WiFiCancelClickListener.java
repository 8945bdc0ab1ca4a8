/*
 * Forwards the Wi-Fi card's cancel tap to the card's current listener; with none set, the tap does
 * nothing.
 */
package com.solbenia.ui.location.cards;

import android.view.View;

class WiFiCancelClickListener implements View.OnClickListener {
    final LocationWiFiCard card;

    WiFiCancelClickListener(LocationWiFiCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (this.card.listener != null) {
            this.card.listener.onCancel();
        }

    }
}
