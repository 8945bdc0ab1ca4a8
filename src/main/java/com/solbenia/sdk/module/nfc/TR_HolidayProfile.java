/*
 * Holiday profile trigger: it listens for the holiday action broadcast and uses the holiday tag
 * string both as its title and as its NFC-FAKE parameter title, with the holiday icon.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_HolidayProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.HOLIDAY";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_holidaytag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_holiday);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_holidaytag);
    }
}
