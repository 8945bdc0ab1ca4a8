/*
 * Click listener that switches the owning fragment's wheel pager to page 4, the files category
 * wheel.
 */
package com.solbenia.ui.ruler3;

import android.view.View;

class StorageTabListener implements View.OnClickListener {

    final RulePartBuilderFragment fragment;

    StorageTabListener(RulePartBuilderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pager.setCurrentItem(4);
    }
}
