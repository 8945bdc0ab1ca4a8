/*
 * Click listener that switches the owning fragment's wheel pager to page 1, the third-party
 * applications wheel.
 */
package com.solbenia.ui.ruler3;

import android.view.View;

class AppsTabListener implements View.OnClickListener {

    final RulePartBuilderFragment fragment;

    AppsTabListener(RulePartBuilderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pager.setCurrentItem(1);
    }
}
