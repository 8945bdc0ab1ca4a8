/*
 * Remembers the last row the adapter reports as selected, so MySolbeniaFragment.onTabSelected can
 * play the tilt hint on it.
 */
package com.solbenia.ui.myatooma;

import com.solbenia.ui.controls.swipe.ActivableRuleItem;

class RuleItemSelectHandler implements ItemSelectListener {

    final MySolbeniaFragment owner;

    RuleItemSelectHandler(MySolbeniaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActivableRuleItem item) {
        owner.selectedItem = item;
    }
}
