/*
 * Checks the banner picker's form when its confirm button is tapped. The title, then the
 * description, then a chosen banner must be present, and the first missing one produces a warning
 * toast. Only when all three pass does the dialog's PublishCallback, if set, receive the values;
 * the dialog is not dismissed here.
 */
package com.solbenia.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;

class BannerConfirmListener implements android.view.View.OnClickListener {
    final BannerPickerDialog dialog;

    BannerConfirmListener(BannerPickerDialog instance) {
        dialog = instance;
    }

    @Override
    public void onClick(View v) {
        String title = dialog.titleEdit.getText().toString();
        String description = dialog.descriptionEdit.getText().toString();
        if (!StringUtils.validString(title)) {
            Toast.makeText(dialog.getActivity(), R.string.txt_month_rule_title_warning,
                    Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.validString(description)) {
            Toast.makeText(dialog.getActivity(), R.string.txt_month_rule_description_warning,
                    Toast.LENGTH_SHORT).show();
        } else if (dialog.selectedBanner == null) {
            Toast.makeText(dialog.getActivity(), R.string.txt_month_rule_banner_warning,
                    Toast.LENGTH_SHORT).show();
        } else {
            // With no listener set, a valid form does nothing.
            if (dialog.listener != null) {
                dialog.listener.onPublish(title, description, dialog.selectedBanner);
            }
        }
    }
}
