/*
 * Action description placing the unlock string before the device label.
 */
package com.solbenia.sdk.module.st.description;

import com.solbenia.sdk.ResourceIds;

public class DE_PE_Unlock extends DE_PE_TurnStatus {

	@Override
	protected int getStringRes() {
		return ResourceIds.mod_st_com_p_unlock_description;
	}

}
