/*
 * Morning profile trigger: it matches the GOODMORNING action broadcast and is titled by the
 * morning tag string, which also labels its NFC-FAKE parameter, with the good-morning icon.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_MorningProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.GOODMORNING";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_morningtag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_goodmorning);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_morningtag);
    }
}
