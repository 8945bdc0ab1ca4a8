/*
 * Negative-button handler for the delete confirmation dialog: it only dismisses the dialog, so the
 * selection and the action mode stay as they were.
 */
package com.solbenia.ui.myatooma;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final RuleActionModeCallback owner;

    DeleteCancelListener(RuleActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
