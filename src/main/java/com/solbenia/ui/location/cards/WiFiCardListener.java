/*
 * Callbacks for the Wi-Fi card's edit and cancel buttons.
 */
package com.solbenia.ui.location.cards;

public interface WiFiCardListener {
    void onEdit();

    void onCancel();
}
