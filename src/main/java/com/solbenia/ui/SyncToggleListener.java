/*
 * Maps the rule screen's sharing switch to the rule's sync state. Turning the switch off sets a
 * public rule to SYNC_POST_PRIVATE, and turning it on sets a non-public rule to SYNC_POST_PUBLIC.
 * When the switch already matches the rule, its sync value is left unchanged.
 */
package com.solbenia.ui;

import android.widget.CompoundButton;

import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.sdk.sync.SyncState;

class SyncToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SaveRuleActivity activity;

	SyncToggleListener(SaveRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked && SyncManager.getInstance().isPublic(activity.rule)) {
			activity.rule
					.setSynchronization(SyncState.SYNC_POST_PRIVATE.getValue());
		} else if (isChecked
				&& !SyncManager.getInstance().isPublic(activity.rule)) {
			activity.rule.setSynchronization(SyncState.SYNC_POST_PUBLIC
					.getValue());
		}
	}
}
