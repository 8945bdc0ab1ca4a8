/*
 * Opens or closes the icon picker on the rule details screen, first preselecting the rule's
 * current icon and aligning the panel with the header.
 */
package com.solbenia.ui.myatooma;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;

class IconClickListener implements View.OnClickListener {

    final OwnRuleDetailsActivity activity;

    IconClickListener(OwnRuleDetailsActivity activity) {
        this.activity = activity;
    }


    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        // A valid icon string is parsed into drawable and color ids to highlight in the panel;
        // otherwise nothing is preselected.
        if(StringUtils.validString(activity.rule.getIcon())) {
            IconIds ids = RuleUtils.parseIconIds(activity.context, activity.rule.getIcon());
            activity.iconsPanel.select(ids.drawable, ids.color);
        }
        else {
            activity.iconsPanel.select(null, null);
        }
        ((RelativeLayout.LayoutParams) activity.iconsPanel.getLayoutParams()).setMargins(
                0, activity.headerView.getTop(), 0, 0);
        // The top margin was just set to the header's top so the panel opens level with the
        // header.
        activity.iconsPanel.toggle();
    }
}
