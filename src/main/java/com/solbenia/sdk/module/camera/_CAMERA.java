/*
 * Declares the CAMERA module, version 1, which depends on CORE version 1 and is shown under system
 * features. It registers the new-picture and new-videoclip triggers, each paired with the
 * descriptor that supplies its text. init always succeeds, and destroy has nothing to release.
 */
package com.solbenia.sdk.module.camera;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.camera.description.DE_TR_NewPicture;
import com.solbenia.sdk.module.camera.description.DE_TR_NewVideoclip;

public class _CAMERA extends Module {

    private static final int MODULE_VERSION = 1;
    private static final String MODULE_ID = "CAMERA";

    public _CAMERA() {
        super(MODULE_ID, MODULE_VERSION);
    }

    @Override
    protected void declareDependencies() {
        declareDependency("CORE", 1);
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
        ui_setTitleResource(ResourceIds.mod_camera_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_camera_icon_normal);
    }

    @Override
    protected boolean init() {
        return true;
    }

    @Override
    protected void destroy() {
        // Nothing to do
    }

    @Override
    protected void registerComponents() {
        // Each trigger is registered at version 1 and then paired with its descriptor under the
        // same ID string, so the two IDs must match exactly.
        registerTrigger("NEW-PICTURE", 1, new TR_NewPicture());
        registerTriggerDescriptor("NEW-PICTURE", new DE_TR_NewPicture());
        registerTrigger("NEW-VIDEOCLIP", 1, new TR_NewVideoclip());
        registerTriggerDescriptor("NEW-VIDEOCLIP", new DE_TR_NewVideoclip());
    }

}
