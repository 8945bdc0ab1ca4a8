/*
 * Shake trigger for the horizontal axis, with no parameters or variables, so its triggers carry an
 * empty map. It is shown in the UI with its own title and icon.
 */
package com.solbenia.module.watchphone;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class ShakeHorizontalRule
        extends ShakeRule {

    @Override
    protected void declareParameters() {
        // NB Do nothing
    }

    @Override
    protected void declareVariables() {
        // NB Do nothing
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_sensor_accelerometer_horizontal);
        ui_setIconResource_Normal(DrawableResourceIds.mod_watchphone_shake_orizontal);
    }

    @Override
    protected int getSensorIndex() {
        // ShakeHandler fires only when the service reports this index, 0.
        return 0;
    }

    @Override
    protected Class<?> getRuleClass() {
        return ShakeHorizontalRule.class;
    }
}
