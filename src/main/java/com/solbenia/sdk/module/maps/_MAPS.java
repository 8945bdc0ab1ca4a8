/*
 * Module that registers the two maps performers with the engine under the id MAPS, version 1, and
 * depends on CORE version 1. Each performer id is registered twice: once with its performer
 * instance and once with the descriptor that writes its readable summary. Both registrations must
 * use the same string.
 */
package com.solbenia.sdk.module.maps;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.maps.description.DE_PE_Navigate;
import com.solbenia.sdk.module.maps.description.DE_PE_Search;

public class _MAPS extends Module {

    private final static String MODULE_ID = "MAPS";
    private final static int MODULE_VERSION = 1;

    public _MAPS() {
        super(MODULE_ID, MODULE_VERSION);
    }

    @Override
    protected void declareDependencies() {
        declareDependency("CORE", 1);
    }

    @Override
    protected void declareUISettings() {

        ui_setVisible(true);
        // The module is listed among the third-party application modules in the UI.
        ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
        ui_setTitleResource(ResourceIds.mod_maps_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_maps_icon_normal);

    }

    @Override
    protected boolean init() {
        // Nothing needs setting up, so initialization always succeeds.
        return true;
    }

    @Override
    protected void registerComponents() {
        registerPerformer("SEARCH", 1, new PE_Search());
        registerPerformer("NAVIGATE", 1, new PE_Navigate());
        registerPerformerDescriptor("SEARCH", new DE_PE_Search());
        registerPerformerDescriptor("NAVIGATE", new DE_PE_Navigate());
    }


    @Override
    protected void destroy() {
    }

}
