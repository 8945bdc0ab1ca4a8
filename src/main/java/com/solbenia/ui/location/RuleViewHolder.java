/*
 * Caches one rule row's title and icon views for RulesAdapter to reuse on recycled rows.
 */
package com.solbenia.ui.location;

import android.widget.TextView;

import com.solbenia.ui.controls.image.ColorFilteredImageView;

class RuleViewHolder {
    TextView               title;
    ColorFilteredImageView icon;
    final RulesAdapter adapter;

    RuleViewHolder(RulesAdapter adapter) {
        this.adapter = adapter;
    }
}
