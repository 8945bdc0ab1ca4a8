/*
 * Saves the edited location under the name typed into the dialog's EditText. A blank name cancels
 * the dialog. A name already in use saves nothing. Only a new name sets the label, stores the
 * location through AccountManager2 and closes the details screen. Each outcome shows its own
 * toast.
 */
package com.solbenia.ui.location;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.account.AccountManager2;

class LocationNameSaveListener implements DialogInterface.OnClickListener {

    final LocationDetailsActivity activity;
    final EditText                input;
    final Context                 context;

    LocationNameSaveListener(LocationDetailsActivity activity, EditText input, Context context) {
        this.activity = activity;
        this.input = input;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = this.input.getText().toString();

        if (StringUtils.validString(name)) {
            // A name that getLocation already resolves is rejected and nothing is saved.
            if (AccountManager2.getInstance().getLocation(this.context, name) == null) {
                this.activity.location.setLabel(name);
                // The label is set before saving so the stored location carries the new name, and
                // closeActivity runs only after the save.
                AccountManager2.getInstance().saveLocation(this.context, this.activity.location);

                Toast.makeText(this.context, R.string.success_saved, Toast.LENGTH_SHORT).show();
                this.activity.closeActivity();
            } else {
                Toast.makeText(this.context, R.string.toast_location_name_existing, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this.context, R.string.toast_location_name_missing, Toast.LENGTH_SHORT)
                    .show();
            // Only the missing-name path cancels the dialog explicitly, which also fires any
            // cancel listener set on it.
            dialog.cancel();
        }
    }

}
