/*
 * Click listener that switches the owning fragment's wheel pager to page 0, the system features
 * wheel.
 */
package com.solbenia.ui.ruler3;

import android.view.View;

class SystemTabListener implements View.OnClickListener {

    final RulePartBuilderFragment fragment;

    SystemTabListener(RulePartBuilderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pager.setCurrentItem(0);
    }
}
