/*
 * Trigger that asks the bound watch service for a photo and exposes the result as the FILE
 * variable, a URI filled in by PictureHandler.setPayload.
 */
package com.solbenia.module.watchphone;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class TakePictureRule extends WatchRule {

    @Override
    protected void declareParameters() {
        // NB Do nothing
    }

    @Override
    protected void declareVariables() {
        declareVariable("FILE", "CORE", "URI");
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_camera_mod_c_new_picture);
        ui_setIconResource_Normal(DrawableResourceIds.mod_watchphone_take_picture);
        ui_setVariableTitleResource("FILE", ResourceIds.mod_camera_mod_c_new_picture_var_uri);
    }

    @Override
    protected Class<?> getRuleClass() {
        return TakePictureRule.class;
    }

    @Override
    protected void startRequest(WatchCallback handler) {
        // Needs a non-null service on the handler.
        handler.getService().requestPhoto(handler);
    }

    @Override
    protected void deliverResult(WatchCallback handler) {
        if (handler.getService() != null) {
            // Skipped once the connection has dropped and the service was cleared; the enabled
            // flag is passed along with the removal.
            handler.getService().removeCallback(handler, handler.isEnabled());
        }
    }

    @Override
    protected RuleCallback createHandler(String ruleId) {
        // The rule id doubles as the handler's label.
        return new PictureHandler(this, ruleId, ruleId);
    }
}
