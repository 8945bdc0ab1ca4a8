/*
 * Positive-button handler for the delete confirmation: it marks the selected rules for deletion in
 * storage, drops them from the shown list and then ends the action mode.
 */
package com.solbenia.ui.myatooma;

import android.content.DialogInterface;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final RuleActionModeCallback owner;

    DeleteConfirmListener(RuleActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Solbenia.markRulesForDeletion(owner.owner.getActivity(), new ArrayList<StoredRule>(owner.owner.selectedRules
                .values()));
        owner.owner.rules.removeAll(owner.owner.selectedRules.values());
        // Must run before finish, since clearSelection reads the selected positions to animate the
        // removed rows and then empties the map.
        owner.clearSelection();
        owner.owner.actionMode.finish();
    }
}
