/*
 * Declares the CONTACTS module, version 1, which depends on CORE version 1 and registers the
 * PHONE-NUMBER and EMAIL-ADDRESS value types. The module is set not visible in the UI, init always
 * succeeds, and destroy does nothing.
 */
package com.solbenia.sdk.module.contacts;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;

public class _CONTACTS extends Module {

    private static final int MODULE_VERSION = 1;
    private static final String MODULE_ID = "CONTACTS";

    public _CONTACTS() {
        super(MODULE_ID, MODULE_VERSION);
    }

    @Override
    protected void declareDependencies() {
        declareDependency("CORE", 1);
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(false);
        ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
        ui_setTitleResource(ResourceIds.mod_contacts_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_contacts_icon_normal);
    }

    @Override
    protected boolean init() {
        return true;
    }

    @Override
    protected void destroy() {
        // Nothing to do.
    }

    @Override
    protected void registerComponents() {
        // Each ID is bound to version 1 and to the codec that turns its values into bytes and
        // display text.
        registerValueType("PHONE-NUMBER", 1, new VT_PhoneNumber());
        registerValueType("EMAIL-ADDRESS", 1, new VT_EmailAddress());
    }

}
