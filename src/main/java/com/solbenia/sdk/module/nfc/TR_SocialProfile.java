/*
 * Social profile trigger: it matches the social action broadcast, with the social tag string as
 * its title and as its NFC-FAKE parameter title, and the social icon.
 */
package com.solbenia.sdk.module.nfc;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_SocialProfile extends TR_NfcProfile {
    @Override
    protected String getNfcAction() {
        return "com.solbenia.module.nfc.SOCIAL";
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_nfc_socialtag);
        ui_setIconResource_Normal(DrawableResourceIds.mod_nfc_social);
        ui_setParameterTitleResource("NFC-FAKE", ResourceIds.mod_nfc_socialtag);
    }
}
