/*
 * Condition description placing the off string after the device label.
 */
package com.solbenia.sdk.module.st.description;

import com.solbenia.sdk.ResourceIds;

public class DE_CC_StatusOff extends DE_CC_Status {

	@Override
	protected int getStringRes() {
		return ResourceIds.mod_st_com_c_off_description;
	}

}
