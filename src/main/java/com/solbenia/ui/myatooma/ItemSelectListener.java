package com.solbenia.ui.myatooma;

import com.solbenia.ui.controls.swipe.ActivableRuleItem;

/**
 * Receives the row that shows the swipe hint.
 */
public interface ItemSelectListener {

    void onItemSelected(ActivableRuleItem item);

}
