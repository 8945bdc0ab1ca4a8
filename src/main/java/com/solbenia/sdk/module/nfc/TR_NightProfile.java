/*
 * Night profile trigger: it matches the GOODNIGHT action broadcast, with the night tag string as
 * its title and as its NFC-FAKE parameter title, and the good-night icon.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_NightProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.GOODNIGHT";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_nighttag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_goodnight);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_nighttag);
    }
}
