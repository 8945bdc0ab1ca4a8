/*
 * Car profile trigger: it reacts to the car action broadcast and shows the car tag title and icon,
 * and the same title also labels its NFC-FAKE parameter.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_CarProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.CAR";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_cartag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_car);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_cartag);
    }
}
