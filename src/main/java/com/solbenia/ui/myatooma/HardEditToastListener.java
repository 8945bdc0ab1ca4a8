package com.solbenia.ui.myatooma;

import android.widget.Toast;

/**
 * Category picked on a tab of the hard editor: it is only shown as a toast, after the tab's label.
 */
class HardEditToastListener implements CategorySelectListener {

    final HardEditActivity activity;
    final int labelResId;

    HardEditToastListener(HardEditActivity activity, int labelResId) {
        this.activity = activity;
        this.labelResId = labelResId;
    }

    @Override
    public void onCategorySelected(String category) {
        Toast.makeText(activity, activity.getString(labelResId) + " " + category, Toast.LENGTH_SHORT).show();
    }
}
