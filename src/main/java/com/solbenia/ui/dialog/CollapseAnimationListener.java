package com.solbenia.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a collapse of the suggestion's content: hides the panel, then marks it collapsed and
 * shows the expand icon.
 */
class CollapseAnimationListener implements Animation.AnimationListener {
    final AccordionClickListener listener;

    CollapseAnimationListener(AccordionClickListener instance) {
        listener = instance;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.activity.itemContent.setVisibility(View.GONE);
        listener.activity.contentCollapsed = true;
        listener.activity.updateAccordionIcon(listener.activity.accordionButton, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
