/*
 * Shows each message as a short toast in the activity of the fragment behind the owning
 * ExplorerSelectionHandler. The fragment must still be attached to an activity when a message
 * arrives.
 */
package com.solbenia.ui.ruler3;

import android.widget.Toast;

class ToastMessageListener implements MessageListener {

    final ExplorerSelectionHandler handler;

    ToastMessageListener(ExplorerSelectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onMessage(String message) {
        Toast.makeText(this.handler.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
