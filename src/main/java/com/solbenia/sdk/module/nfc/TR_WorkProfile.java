/*
 * Work profile trigger: it matches the work action broadcast, with the work tag string as its
 * title and as its NFC-FAKE parameter title, and the work icon.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_WorkProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.WORK";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_worktag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_work);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_worktag);
    }
}
