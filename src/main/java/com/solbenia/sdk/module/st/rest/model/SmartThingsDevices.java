/*
 * Holder for a devices array, read through its one getter.
 */
package com.solbenia.sdk.module.st.rest.model;

import com.solbenia.sdk.module.st.model.SmartThingsDevice;

public class SmartThingsDevices {
	
	private SmartThingsDevice[] devices;

	
	public SmartThingsDevice[] getDevices() {
		return devices;
	}
	
}
