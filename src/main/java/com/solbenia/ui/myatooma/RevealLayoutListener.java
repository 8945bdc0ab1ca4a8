/*
 * After the first layout, sets the icons panel to open with a radial reveal centered on the
 * panel's top edge, horizontally over the middle of the icon view.
 */
package com.solbenia.ui.myatooma;

import android.view.ViewTreeObserver;

class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OwnRuleDetailsActivity activity;

    RevealLayoutListener(OwnRuleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not set the center again.
        activity.iconsPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.iconsPanel.setUseRadialReveal(true);
        // For example, an icon spanning x 40 to 120 gives a center of 80.
        int centerX = (activity.iconView.getLeft() + activity.iconView.getRight()) /2;
        activity.iconsPanel.setCenterX(centerX);
        activity.iconsPanel.setCenterY(0);
    }
}
