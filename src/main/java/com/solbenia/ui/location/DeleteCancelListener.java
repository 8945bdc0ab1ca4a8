/*
 * Handles the no button of the delete-all confirmation: it closes the dialog and leaves all
 * collected location data unchanged.
 */
package com.solbenia.ui.location;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteAllDataCallback parent;

    DeleteCancelListener(DeleteAllDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
