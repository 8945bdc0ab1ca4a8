package com.solbenia.ui.myatooma;

import android.widget.Toast;

import com.solbenia.R;

/**
 * Category picked on the DO tab of the hard editor: it is only shown as a toast.
 */
class HardEditToastListener implements CategorySelectListener {

    final HardEditActivity activity;

    HardEditToastListener(HardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(String category) {
        Toast.makeText(activity, activity.getString(R.string.txt_do) + " " + category, Toast.LENGTH_SHORT).show();
    }
}
