/*
 * Parameterless condition checker that holds while PebbleUtils.isWatchConnected reports no
 * connected watch.
 */
package com.solbenia.sdk.module.pebble;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.Map;

class CC_Disconnected extends ConditionChecker {

    @Override
    protected void declareParameters() {}

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_pebble_com_c_disconnected);
        ui_setIconResource_Normal(DrawableResourceIds.mod__com__disconnect_normal);
    }

    @Override
    protected boolean invoke(String ruleId, Map<String,Object> parameters) {
        // Negating the connected check means any state that isWatchConnected does not report as
        // connected counts as disconnected.
        return !PebbleUtils.isWatchConnected(getContext());
    }

}
