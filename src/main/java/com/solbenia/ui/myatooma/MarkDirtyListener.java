/*
 * Marks the rule details screen as modified whenever the draft editor reports a change, and swaps
 * the up indicator to the confirm drawable.
 */
package com.solbenia.ui.myatooma;

import com.solbenia.R;
import com.solbenia.ui.editor.DraftChangeListener;

class MarkDirtyListener implements DraftChangeListener  {

    final OwnRuleDetailsActivity activity;

    MarkDirtyListener(OwnRuleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.modified = true;
        activity.getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_map_address_confirm);
    }
}
