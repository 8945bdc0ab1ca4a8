/*
 * Caches a list row's label view so that recycled rows skip lookups.
 */
package com.solbenia.commons.location;

import android.widget.TextView;

class AddressViewHolder {
    TextView label;

    final AddressListAdapter adapter;

    AddressViewHolder(AddressListAdapter adapter) {
        this.adapter = adapter;
    }
}
