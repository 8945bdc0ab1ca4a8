/*
 * Trigger description placing the open string after the device label.
 */
package com.solbenia.sdk.module.st.description;

import com.solbenia.sdk.ResourceIds;

public class DE_TR_Open extends DE_TR_Event {

	@Override
	protected int getStringRes() {
		return ResourceIds.mod_st_com_t_open_description;
	}

}
