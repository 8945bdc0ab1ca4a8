/*
 * Opens the details screen for a rule picked in LocationRulesDialog, using the activity and
 * context held by the LocationRulesListener that created it.
 */
package com.solbenia.ui.location;

import android.content.Intent;

import com.solbenia.R;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.myatooma.OwnRuleDetailsActivity;

class RuleDetailsOpener implements RuleSelectListener {
    final LocationRulesListener listener;
    final LocationRulesDialog dialog;

    RuleDetailsOpener(LocationRulesListener listener, LocationRulesDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onRuleSelected(StoredRule rule) {
        // Dismisses the list first. The chosen rule goes as the "rule" extra under request code
        // 1003.
        dialog.dismiss();
        Intent intent = new Intent(listener.context, OwnRuleDetailsActivity.class);
        intent.putExtra("rule", rule);
        listener.activity.startActivityForResult(intent, 1003);
        listener.activity.overridePendingTransition(R.anim.activity_enter_from_right,
                R.anim.activity_exit_to_left);
    }
}
