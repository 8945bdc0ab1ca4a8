package com.solbenia.ui.myatooma;

import android.widget.Toast;

import com.solbenia.R;

/**
 * Category picked on the IF tab of the hard editor: it is only shown as a toast.
 */
class HardEditToastListenerAlt implements CategorySelectListener {

    final HardEditActivity activity;

    HardEditToastListenerAlt(HardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(String category) {
        Toast.makeText(activity, activity.getString(R.string.txt_if) + " " + category, Toast.LENGTH_SHORT).show();
    }
}
