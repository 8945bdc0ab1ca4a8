/*
 * Confirm handler of PublishFeaturedRuleDialog. It loads the stored rule's full definition and,
 * when one is returned, publishes it through the dialog's publishRule. Any exception from loading
 * or publishing is logged, and the dialog stays open.
 */
package com.solbenia.ui.dialog;

import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.ruledef.v10.RuleDefinition;

class PublishConfirmListener implements View.OnClickListener {
    final PublishFeaturedRuleDialog dialog;

    PublishConfirmListener(PublishFeaturedRuleDialog instance) {
        dialog = instance;
    }

    @Override
    public void onClick(View v) {
        try {
            RuleDefinition def = dialog.rule.getDefinition(dialog.getActivity());
            if (dialog.rule != null && def != null) {
                dialog.publishRule(dialog.rule, def);
            }
        } catch (Exception e) {
            SolbeniaLog.error("Storage", e.getMessage(), e);
        }
    }
}
