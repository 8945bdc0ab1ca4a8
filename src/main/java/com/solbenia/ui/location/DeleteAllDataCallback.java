/*
 * Answers a scan-area request from the location details screen by asking the user to confirm
 * before all collected data is dropped. The yes button goes to DeleteConfirmListener, which clears
 * the data and rescans. The no button goes to DeleteCancelListener, which only closes the dialog.
 */
package com.solbenia.ui.location;

import android.app.AlertDialog;
import android.content.Context;

import com.solbenia.R;
import com.solbenia.ui.location.cards.ScanAreaCallback;

class DeleteAllDataCallback implements ScanAreaCallback {

    final LocationDetailsActivity activity;
    final Context context;

    DeleteAllDataCallback(LocationDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onScanAreaRequested() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(R.string.dialog_confirm_delete_all_data);
        builder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this));
        builder.setNegativeButton(android.R.string.no, new DeleteCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
