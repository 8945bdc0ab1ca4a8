/*
 * Sport profile trigger: it matches the sport action broadcast, with the sport tag string as its
 * title and as its NFC-FAKE parameter title, and the sport icon.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_SportProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.SPORT";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_sporttag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_sport);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_sporttag);
    }
}
