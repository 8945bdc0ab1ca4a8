/*
 * Caches the child views of one RuleListAdapter row; only the fields for that row's type are
 * filled on inflation, so binding reads just the matching ones.
 */
package com.solbenia.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solbenia.ui.controls.image.ColorFilteredImageView;

class RuleViewHolder {
    
    final RuleListAdapter adapter;
    
    ImageView headerImage;
    
    TextView noRulesText;
    
    View tapArea;
    ColorFilteredImageView icon;
    TextView description;
    TextView creator;
    TextView downloads;
    RatingBar ratingBar;
    
    RuleViewHolder(RuleListAdapter adapter) {
        this.adapter = adapter;
    }
}
