/*
 * Supplies the inside test and the inside-area title and icon to the location comparison in
 * CC_Status.
 */
package com.solbenia.sdk.module.location;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

/**
 * Condition that holds when the current location, including its accuracy, lies inside the area.
 */
class CC_In extends CC_Status {

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_location_com_c_in);
        ui_setIconResource_Normal(DrawableResourceIds.mod_location_com_c_in_normal);

        ui_setParameterTitleResource("AREA", ResourceIds.mod_location_com_c_in_par_area_title);
    }

    @Override
    protected boolean getCondition(double distance, double accuracy,
                                   int radius) {
        // The whole accuracy circle must fit: distance 80, accuracy 15 and radius 100 give 95 ≤
        // 100, true; accuracy 25 gives 105, false.
        return distance + accuracy <= radius;
    }
}
