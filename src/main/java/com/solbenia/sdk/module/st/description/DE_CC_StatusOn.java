/*
 * Condition description placing the on string after the device label.
 */
package com.solbenia.sdk.module.st.description;

import com.solbenia.sdk.ResourceIds;

public class DE_CC_StatusOn extends DE_CC_Status {

	@Override
	protected int getStringRes() {
		return ResourceIds.mod_st_com_c_on_description;
	}

}
