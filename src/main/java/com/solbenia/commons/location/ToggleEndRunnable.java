/*
 * Finishes a panel toggle by flipping the open flag. When the panel has just closed, it also takes
 * the panel out of layout with GONE.
 */
package com.solbenia.commons.location;

import android.view.View;

class ToggleEndRunnable implements Runnable{
    final MapAddressView mapAddressView;
    ToggleEndRunnable(MapAddressView mapAddressView){
        this.mapAddressView = mapAddressView;
    }

    @Override
    public void run() {
        mapAddressView.mIsOpen = !mapAddressView.mIsOpen;
        if (!mapAddressView.mIsOpen)
            mapAddressView.setVisibility(View.GONE);
    }
}
