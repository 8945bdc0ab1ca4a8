/*
 * Passes a tap on the confirm button to the panel's current confirm listener.
 */
package com.solbenia.commons.location;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final MapAddressView mapAddressView;

    ConfirmClickListener(MapAddressView mapAddressView) {
        this.mapAddressView = mapAddressView;
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, taps are ignored.
        if(mapAddressView.mAddressViewEventsListener != null)
            mapAddressView.mAddressViewEventsListener.onConfirmLocation();
    }
}
