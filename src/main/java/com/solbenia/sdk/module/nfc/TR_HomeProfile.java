/*
 * Home profile trigger: the home action broadcast fires it, and the home tag string serves as its
 * title and its NFC-FAKE parameter title, next to the home icon.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_HomeProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.HOME";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_hometag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_home);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_hometag);
    }
}
