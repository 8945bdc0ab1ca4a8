/*
 * Click listener that switches the owning fragment's wheel pager to page 3, the packs category
 * wheel.
 */
package com.solbenia.ui.ruler3;

import android.view.View;

class PluginsTabListener implements View.OnClickListener {

    final RulePartBuilderFragment fragment;

    PluginsTabListener(RulePartBuilderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pager.setCurrentItem(3);
    }
}
