/*
 * Click listener that switches the owning fragment's wheel pager to page 2, the objects category
 * wheel.
 */
package com.solbenia.ui.ruler3;

import android.view.View;

class ObjectsTabListener implements View.OnClickListener {

    final RulePartBuilderFragment fragment;

    ObjectsTabListener(RulePartBuilderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pager.setCurrentItem(2);
    }
}
