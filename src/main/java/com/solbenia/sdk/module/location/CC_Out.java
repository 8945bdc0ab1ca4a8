/*
 * Supplies the outside test and the outside-area title and icon to the location comparison in
 * CC_Status.
 */
package com.solbenia.sdk.module.location;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

/**
 * Condition that holds when the current location, including its accuracy, lies outside the area.
 */
class CC_Out extends CC_Status {

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_location_com_c_out);
        ui_setIconResource_Normal(DrawableResourceIds.mod_location_com_c_out_normal);

        ui_setParameterTitleResource("AREA", ResourceIds.mod_location_com_c_out_par_area_title);
    }

    @Override
    protected boolean getCondition(double distance, double accuracy,
                                   int radius) {
        // Accuracy is subtracted: distance 130, accuracy 20 and radius 100 give 110 > 100, true;
        // accuracy 40 gives 90, false, and the CC_In test fails as well.
        return distance - accuracy > radius;
    }
}
