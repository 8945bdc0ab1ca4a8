/*
 * Drives the contextual action bar for selected rules in MySolbeniaFragment. RuleClickHandler
 * starts the mode, and each selection change calls invalidate, which reruns onPrepareActionMode so
 * the share items show only for a single selection. Sharing, copying and confirmed deletion each
 * end by finishing the mode. onDestroyActionMode then clears the selection, redraws those rows and
 * requests a sync of all rules.
 */
package com.solbenia.ui.myatooma;

import android.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solbenia.R;
import com.solbenia.notification.RuleSync;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sync.AccountHelper;
import com.solbenia.ui.SolbeniaActivity;

import java.util.HashSet;

class RuleActionModeCallback implements ActionMode.Callback {

    final MySolbeniaFragment owner;

    RuleActionModeCallback(MySolbeniaFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_fragment_my_solbenia_am, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // With more than one rule selected, the first two menu items are hidden, which limits the
        // share actions to a single rule.
        boolean multi = owner.selectedRules.size() > 1;
        menu.getItem(0).setVisible(!multi);
        menu.getItem(1).setVisible(!multi);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean actionHandled = true;
        switch (item.getItemId()) {
            case R.id.action_share_fb:
                // With one rule selected this is that rule; in general it is the one at the lowest
                // list position, because the map is a TreeMap.
                StoredRule rule = owner.selectedRules.values().toArray(new StoredRule[0])[0];
                ((SolbeniaActivity) owner.getActivity()).shareOnFacebook(rule);
                owner.actionMode.finish();
                break;
            case R.id.action_share_tw:
                StoredRule solbeniaRule = owner.selectedRules.values().toArray(new StoredRule[0])[0];
                ((SolbeniaActivity) owner.getActivity()).shareOnTwitter(solbeniaRule);
                owner.actionMode.finish();
                break;
            case R.id.action_copy_rule:
                copyRules();
                break;
            case R.id.action_delete_rules:
                // Deletion waits for the dialog; the mode stays open until DeleteConfirmListener
                // finishes it.
                confirmDelete();
                break;
            default:
                actionHandled = false;
                break;
        }
        return actionHandled;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The keys are copied first because removing from the map while iterating its own key set
        // would throw ConcurrentModificationException.
        for (Integer index : new HashSet<Integer>(owner.selectedRules.keySet())) {
            owner.selectedRules.remove(index);
            owner.adapter.notifyItemChanged(index);
        }
        owner.actionMode = null;
        // Runs on every exit from the mode, including one where nothing changed.
        AccountHelper.getInstance().requestSyncAll(owner.getActivity());
    }

    private void copyRules() {
        for (StoredRule rule : owner.selectedRules.values()) {
            // A null clone is skipped; each successful copy is appended at the end of the list and
            // triggers its own sync request.
            StoredRule clone = RuleSync.publishRuleCopy(owner.getActivity(), rule);
            if (clone != null) {
                owner.rules.add(clone);
                owner.adapter.notifyItemInserted(owner.rules.size() - 1);
                AccountHelper.getInstance().requestSyncAll(owner.getActivity());
            }
        }
        owner.actionMode.finish();
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        // The message is chosen by selection size: singular for exactly one rule, plural
        // otherwise.
        String message = owner.getString(owner.selectedRules.size() == 1 ? R.string.delete_rule_confirm_message_message
                : R.string.delete_rules_confirm_message_message);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this));
        builder.setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this));
        builder.show();
    }

    /**
     * Animates the removal of the selected rows. Each earlier removal shifts later rows up by one,
     * so the i-th index in ascending order is reduced by i: selections at 2 and 5 give notices at
     * 2 and then 4. The map is emptied afterwards.
     */
    final void clearSelection() {
        Integer[] selectedIndexes = owner.selectedRules.keySet().toArray(new Integer[0]);
        for (int i = 0; i < selectedIndexes.length; i++) {
            Integer selectedIndex = selectedIndexes[i];
            owner.adapter.notifyItemRemoved(selectedIndex - i);
        }
        owner.selectedRules.clear();
    }
}
