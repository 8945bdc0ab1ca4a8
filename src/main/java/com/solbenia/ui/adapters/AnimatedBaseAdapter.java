/*
 * Base for list adapters whose subclasses call animateItem while building a row, so rows slide up
 * from the bottom when reached by moving forward through the list.
 */
package com.solbenia.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.solbenia.R;

public abstract class AnimatedBaseAdapter extends BaseAdapter {

    private int lastAnimatedPosition = -1;
    
    protected void animateItem(Context context, int position, View v) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_item_up_from_bottom);
            v.startAnimation(animation);
        }
        
        // Updated on every call, so after showing 10 then 9, showing 10 again animates it once
        // more.
        lastAnimatedPosition = position;
    }
    
}
