/*
 * Caches the label text view of one Wi-Fi list row for reuse.
 */
package com.solbenia.ui.location;

import android.widget.TextView;

class WifiViewHolder {
    TextView label;
    final WifiListActivity activity;

    WifiViewHolder(WifiListActivity activity) {
        this.activity = activity;
    }
}
