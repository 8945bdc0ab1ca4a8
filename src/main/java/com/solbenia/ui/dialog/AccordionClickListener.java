/*
 * Toggles the expandable content of the suggested-rule screen. It reads and updates the activity's
 * contentCollapsed flag, refreshes the rule summary before expanding, and runs an
 * ExpandCollapseAnimation on the content view.
 */
package com.solbenia.ui.dialog;

import android.view.View;

import com.solbenia.ui.controls.ExpandCollapseAnimation;
import com.solbenia.ui.controls.RuleSummary;

class AccordionClickListener implements View.OnClickListener {
    final RuleSummary summary;
    final DialogSuggestedActivity activity;

    AccordionClickListener(DialogSuggestedActivity instance, RuleSummary ruleSummary) {
        activity = instance;
        summary = ruleSummary;
    }

    @Override
    public void onClick(View v) {
        if (activity.contentCollapsed) {
            summary.populate();
        }
        ExpandCollapseAnimation anim = new ExpandCollapseAnimation(
                activity.itemContent, activity.contentCollapsed);
        // When collapsing, this method leaves the flag and icon as they are; a
        // CollapseAnimationListener built from this listener is attached to the animation instead.
        if (!activity.contentCollapsed) {
            anim.setAnimationListener(new CollapseAnimationListener(this));
        }
        activity.itemContent.startAnimation(anim);
        // Flips to the expanded state and swaps the icon right after the expand animation starts.
        if (activity.contentCollapsed) {
            activity.contentCollapsed = !activity.contentCollapsed;
            activity.updateAccordionIcon(activity.accordionButton, activity.contentCollapsed);
        }
    }
}
