package com.solbenia.commons.location;

import android.view.MotionEvent;
import android.view.View;

/**
 * Installed on the address card so taps and drags there never reach the views behind it.
 */
class MapTouchConsumer implements View.OnTouchListener {

    final MapAddressView mapAddressView;

    MapTouchConsumer(MapAddressView mapAddressView) {
        this.mapAddressView = mapAddressView;
    }

    // This is to block touch events from bubbling up
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
