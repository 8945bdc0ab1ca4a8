/*
 * OK handler for FeaturedRuleTitlesDialog: it passes the edited translations map to the
 * TitlesSavedListener, if one is set, and then dismisses the fragment.
 */
package com.solbenia.ui.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements android.content.DialogInterface.OnClickListener {
    final FeaturedRuleTitlesDialog dialog;

    PositiveClickListener(FeaturedRuleTitlesDialog instance) {
        dialog = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.dialog.listener != null)
            this.dialog.listener.onTitlesSaved(this.dialog.translations);
        this.dialog.dismiss();
    }
}
