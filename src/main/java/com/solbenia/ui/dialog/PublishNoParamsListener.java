/*
 * Second confirm handler of PublishFeaturedRuleDialog. It works like the main handler but
 * publishes the stored rule's data-free definition from getDataFreeDefinition. A null definition
 * publishes nothing, and any exception is only logged, leaving the dialog open.
 */
package com.solbenia.ui.dialog;

import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.ruledef.v10.RuleDefinition;

class PublishNoParamsListener implements View.OnClickListener {
    final PublishFeaturedRuleDialog dialog;

    PublishNoParamsListener(PublishFeaturedRuleDialog instance) {
        dialog = instance;
    }

    @Override
    public void onClick(View v) {
        try {
            RuleDefinition def = dialog.rule.getDataFreeDefinition(dialog.getActivity());
            if (dialog.rule != null && def != null) {
                dialog.publishRule(dialog.rule, def);
            }
        } catch (Exception e) {
            SolbeniaLog.error("Storage", e.getMessage(), e);
        }
    }
}
