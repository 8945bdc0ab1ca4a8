/*
 * Applies the icon chosen in the icons panel to the rule being edited: the drawable and color ids
 * are encoded into an icon name, stored on the rule and shown, and the screen is marked modified.
 */
package com.solbenia.ui.myatooma;

import com.solbenia.R;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;
import com.solbenia.ui.controls.IconsPanelListener;

class IconPickerListener implements IconsPanelListener {

    final OwnRuleDetailsActivity activity;

    IconPickerListener(OwnRuleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(Integer drawableId, Integer colorId) {
        IconIds ids = new IconIds();
        ids.color = colorId;
        ids.drawable = drawableId;
        String iconName = RuleUtils.buildIconName(activity.context, ids);
        activity.rule.setIcon(iconName);
        activity.updateIcon();
        activity.modified = true;
        // The up indicator switches to the confirm drawable whenever the rule becomes modified, as
        // in the other edit listeners of this screen.
        activity.getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_map_address_confirm);
    }

    @Override
    public void onReset() {
        // Reset stores an empty icon name on the rule rather than null.
        activity.rule.setIcon("");
        activity.updateIcon();
        activity.modified = true;
        activity.getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_map_address_confirm);
    }
}
