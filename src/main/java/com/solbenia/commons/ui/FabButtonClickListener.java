/*
 * Forwards clicks on the list activity's floating action button to the listener set through
 * setOnFabClickListener, and does nothing while none is set.
 */
package com.solbenia.commons.ui;

import android.view.View;

class FabButtonClickListener implements View.OnClickListener {
    final SearchableListActivity activity;

    FabButtonClickListener(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.mOnFabClickListener != null)
            activity.mOnFabClickListener.onFabClick();
    }
}
