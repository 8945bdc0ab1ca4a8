package com.solbenia.ui.location;

import android.content.DialogInterface;

import com.solbenia.commons.location.LocationWrapper;

class PickLocationConfirmListener implements DialogInterface.OnClickListener {

    final PickLocationMapsActivity activity;
    final LocationWrapper wrapper;

    PickLocationConfirmListener(PickLocationMapsActivity activity, LocationWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog closes first, then the location captured at construction is passed to
        // returnResult.
        activity.returnResult(wrapper, true);
    }
}
