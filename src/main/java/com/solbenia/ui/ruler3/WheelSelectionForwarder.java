package com.solbenia.ui.ruler3;

/**
 * This forwards the selection callback to the listener of the cluster wheel
 * fragment, if one is set.
 * 
 */
class WheelSelectionForwarder implements SelectionListener {

    final ClusterWheelFragment wheel;

    WheelSelectionForwarder(ClusterWheelFragment wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onSelected(String category) {
        // The wheel's listener is read at call time, so one set later still receives selections.
        if (this.wheel.listener != null) {
            this.wheel.listener.onSelected(category);
        }
    }
}
