package com.solbenia.ui.myatooma;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.ui.controls.image.ColorFilteredImageView;
import com.solbenia.ui.controls.swipe.ActivableRuleItem;

/**
 * One row of the rule list: the swipe item, its content view, icon and title.
 */
class RuleRowHolder extends RecyclerView.ViewHolder {

    final ActivableRuleItem item;
    final View content;
    final ColorFilteredImageView icon;
    final TextView title;

    RuleRowHolder(View view) {
        super(view);
        item = (ActivableRuleItem) view;
        content = item.getSelectedOptionView();
        icon = (ColorFilteredImageView) view.findViewById(R.id.img_rule_icon);
        title = (TextView) view.findViewById(R.id.txt_rule_title);
    }
}
