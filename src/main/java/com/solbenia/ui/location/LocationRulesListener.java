/*
 * Handles a tap on the rules card by loading the rules that use the activity's location. If there
 * are any, it lists them in a LocationRulesDialog, and picking one opens that rule's details.
 */
package com.solbenia.ui.location;

import android.content.Context;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.location.cards.RulesCardCallback;

import java.util.ArrayList;
import java.util.List;

class LocationRulesListener implements RulesCardCallback {
    final LocationDetailsActivity activity;
    Context context;

    public LocationRulesListener(LocationDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onRulesRequested() {
        // New locations are skipped, and an empty result shows no dialog.
        if (!activity.isNewLocation()) {
            List rulesUsing = Solbenia.loadAllRulesUsingLocation(context, activity.location);
            if (rulesUsing.size() > 0) {
                LocationRulesDialog dialog = LocationRulesDialog.newInstance(new ArrayList<StoredRule>(rulesUsing));
                // The opener gets this listener so it can reach the activity and the context.
                dialog.setListener(new RuleDetailsOpener(this, dialog));
                dialog.show(activity.getFragmentManager(), null);
            }
        }
    }
}
