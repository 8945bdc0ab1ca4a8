/*
 * Shake trigger for the vertical axis, with no parameters or variables, so its triggers carry an
 * empty variable map.
 */
package com.solbenia.module.watchphone;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class ShakeVerticalRule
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
        ui_setTitleResource(ResourceIds.mod_sensor_accelerometer_vertical);
        ui_setIconResource_Normal(DrawableResourceIds.mod_watchphone_shake_vertical);
    }

    @Override
    protected int getSensorIndex() {
        // ShakeHandler fires only when the service reports this index, 1, so a reported 0 (the
        // horizontal index) does not trigger it.
        return 1;
    }

    @Override
    protected Class<?> getRuleClass() {
        return ShakeVerticalRule.class;
    }
}
