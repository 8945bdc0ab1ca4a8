/*
 * Cancel handler for FeaturedRuleTitlesDialog: it dismisses the dialog without notifying the
 * listener, so edited titles are discarded.
 */
package com.solbenia.ui.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements android.content.DialogInterface.OnClickListener {
    final FeaturedRuleTitlesDialog dialog;

    NegativeClickListener(FeaturedRuleTitlesDialog instance) {
        dialog = instance;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
    }
}
