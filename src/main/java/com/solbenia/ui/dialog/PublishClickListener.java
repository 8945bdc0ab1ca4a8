/*
 * Handles the confirm button of PublishRuleDialog. It fetches the stored rule's definition and,
 * when one is returned, passes both to the dialog's publish method. Any exception is logged, not
 * rethrown.
 */
package com.solbenia.ui.dialog;

import android.view.View;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.ruledef.v10.RuleDefinition;

class PublishClickListener implements View.OnClickListener {

	final PublishRuleDialog dialog;

	PublishClickListener(PublishRuleDialog pd) {
		dialog = pd;
	}

	@Override
	public void onClick(View v) {
		try {
			RuleDefinition rd = dialog.rule.getDefinition(dialog.getActivity());
			if (dialog.rule != null && rd != null) {
				dialog.publish(dialog.rule, rd);
			}
		} catch (Exception e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
	}
}
